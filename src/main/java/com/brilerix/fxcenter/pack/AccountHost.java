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
    public BaseDialogView firstPage, secondPage, thirdPage, fourthPage, currentPage;
    public LoginController account;

    public AccountHost(Activity context, LoginController jhAccount) {
        super(context, false, false);
        this.account = jhAccount;
        this.activity = context;
    }

    public void showFirstPage() {
        if (firstPage == null) {
            LoginDialog loginDialog = new LoginDialog(this, activity);
            firstPage = (BaseDialogView) loginDialog.buildView();
        }

        currentPage = firstPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    public void showSecondPage() {
        if (secondPage == null) {
            LoginPanel loginPanel = new LoginPanel(this, activity);
            secondPage = (BaseDialogView) loginPanel.buildView();
        }
        currentPage = secondPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    public void showThirdPage() {
        if (thirdPage == null) {
            ResetPasswordView resetPasswordView = new ResetPasswordView(this, activity);
            thirdPage = (BaseDialogView) resetPasswordView.buildView();
        }
        currentPage = thirdPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    public void showFourthPage() {
        if (fourthPage == null) {
            PhoneLoginView registerDialog = new PhoneLoginView(this, activity);
            fourthPage = (BaseDialogView) registerDialog.buildView();
        }

        currentPage = fourthPage;

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

    // 注册: the phone page registers a new account by SMS code
    public void onRegisterClick() {
        showFourthPage();
    }

    // the one page that serves an existing account instead of opening one: the password reset
    public void onServiceClick() {
        showThirdPage();
    }

    // from the password reset back to the account login, where that password is used
    public void goBack() {
        showFirstPage();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (firstPage != null) {
            firstPage.clearViews();
        }
        if (secondPage != null) {
            secondPage.clearViews();
        }
        if (fourthPage != null) {
            fourthPage.clearViews();
        }
        if (thirdPage != null) {
            thirdPage.clearViews();
        }
    }

    public LoginController getJHAccount() {
        return account;
    }
    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        container = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        return inflate;
    }


    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (!UserRecordManager.loadRecords().isEmpty()) {
            LoginDialog loginDialog = new LoginDialog(this, activity);
            firstPage = (BaseDialogView) loginDialog.buildView();
            currentPage = firstPage;
        } else {
            LoginPanel loginPanel = new LoginPanel(this, activity);
            secondPage = (BaseDialogView) loginPanel.buildView();
            currentPage = secondPage;
        }

        container.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(currentPage.getInflatedView(), layoutParams);
    }

}
