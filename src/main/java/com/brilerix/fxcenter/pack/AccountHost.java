/*
 * A dialog that shows one login page at a time inside a RelativeLayout container and swaps between
 * them. Each page is built once through buildView on first request, cached in its field, and
 * reused on later requests. Showing a page empties the container and adds that page's inflated
 * view, centred. onCreateView assigns the container, so it must run before setUiBeforeShow or any
 * show method. setUiBeforeShow picks the first page from whether saved user records exist, and
 * dismiss clears every page built so far.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

public class AccountHost extends BaseDialog<AccountHost> {
    public RelativeLayout container;
    public Activity activity;
    /**
     * currentPage refers to whichever cached page was added last; a page field stays null until
     * that page is first requested.
     */
    public BaseDialogView loginDialogPage, loginPanelPage, resetPasswordPage, phoneLoginPage, currentPage;
    /**
     * Held for the pages, which reach it through getJHAccount; BaseDialogView.retry calls
     * notifyCancelled on it.
     */
    public LoginController account;

    public AccountHost(Activity context, LoginController jhAccount) {
        super(context, false, false);
        this.account = jhAccount;
        this.activity = context;
    }

    public void showLoginDialog() {
        // The page is built only on first request, so its state and input survive switching away
        // and back.
        if (loginDialogPage == null) {
            LoginDialog loginDialog = new LoginDialog(this, activity);
            loginDialogPage = (BaseDialogView) loginDialog.buildView();
        }

        // The same steps follow in all four show methods: mark the page current, empty the
        // container, then add the page's view at full width and content height.
        currentPage = loginDialogPage;

        // Removing first detaches the previously shown page. Re-adding a cached view that still
        // had a parent would throw IllegalStateException, and without the removal pages would
        // stack on top of each other.
        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Centres the page both horizontally and vertically inside the container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    public void showLoginPanel() {
        if (loginPanelPage == null) {
            LoginPanel loginPanel = new LoginPanel(this, activity);
            loginPanelPage = (BaseDialogView) loginPanel.buildView();
        }
        currentPage = loginPanelPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    public void showResetPassword() {
        if (resetPasswordPage == null) {
            ResetPasswordView resetPasswordView = new ResetPasswordView(this, activity);
            resetPasswordPage = (BaseDialogView) resetPasswordView.buildView();
        }
        currentPage = resetPasswordPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    public void showPhoneLogin() {
        if (phoneLoginPage == null) {
            PhoneLoginView phoneLoginView = new PhoneLoginView(this, activity);
            phoneLoginPage = (BaseDialogView) phoneLoginView.buildView();
        }

        currentPage = phoneLoginPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    // 注册: the phone page registers a new account by SMS code
    public void onRegisterClick() {
        showPhoneLogin();
    }

    // the one page that serves an existing account instead of opening one: the password reset
    public void onServiceClick() {
        showResetPassword();
    }

    // from the password reset back to the account login, where that password is used
    public void goBack() {
        showLoginDialog();
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first, then every page built so far drops its views. A page that
        // was never requested is still null and is skipped.
        super.dismiss();
        if (loginDialogPage != null) {
            loginDialogPage.clearViews();
        }
        if (loginPanelPage != null) {
            loginPanelPage.clearViews();
        }
        if (phoneLoginPage != null) {
            phoneLoginPage.clearViews();
        }
        if (resetPasswordPage != null) {
            resetPasswordPage.clearViews();
        }
    }

    public LoginController getJHAccount() {
        return account;
    }
    @Override
    public View onCreateView() {
        // The layout and the container are looked up by resource name through ResUtil rather than
        // through generated R constants.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        container = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        return inflate;
    }


    @Override
    public void setUiBeforeShow() {
        // With both flags off, neither the back key nor a touch outside closes the dialog; only an
        // explicit dismiss does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // If saved user records exist, the first page is the LoginDialog; if the list is empty, it
        // is the LoginPanel.
        if (!UserRecordManager.loadRecords().isEmpty()) {
            // This always builds a new page and replaces any cached one in the field, unlike the
            // lazy checks in the show methods.
            LoginDialog loginDialog = new LoginDialog(this, activity);
            loginDialogPage = (BaseDialogView) loginDialog.buildView();
            currentPage = loginDialogPage;
        } else {
            LoginPanel loginPanel = new LoginPanel(this, activity);
            loginPanelPage = (BaseDialogView) loginPanel.buildView();
            currentPage = loginPanelPage;
        }

        container.removeAllViews();
        // Here the page is added at content width, whereas the show methods give it the full width
        // of the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

}
