/*
 * Account-and-password login page shown inside the account dialog host: createContentView inflates
 * the layout and binds views by resource name, onViewReady wires the buttons and prefills the last
 * login, and performLogin posts a CodeRequest whose answer or error goes to the host's account
 * handler under TYPE_PHONE_LOGIN. clearViews releases the saved-accounts popup before the base
 * class clears its views.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * 账号登录: account and password, filled from the saved accounts' list (AccountHost's loginDialogPage)
 */
public class LoginDialog extends BaseDialogView<LoginDialog> {

    public Button loginButton;//登录
    public ClearEditText usernameInput, passwordInput;
    public ImageView accountListButton;//已保存的账号
    public RelativeLayout registerLayout;//注册
    public RelativeLayout resetLayout;//找回密码
    /**
     * Built lazily on the first tap of the list button and then reused; clearViews releases and
     * drops it.
     */
    public ListPopup accountPopup;
    /**
     * Trimmed values captured at the login tap; the password is later handed to the response
     * handler.
     */
    public String userName, password;

    public LoginDialog(AccountHost accountHost, Activity activity) {
        super(accountHost, activity);
    }

    @Override
    public View createContentView() {
        // Layout and view ids are looked up by name through ResUtil, so these names must match the
        // packaged resources.
        View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("account_login_page", context), null);
        loginButton = view.findViewById(ResUtil.getID("account_login_button", context));
        usernameInput = view.findViewById(ResUtil.getID("account_name_input", context));
        passwordInput = view.findViewById(ResUtil.getID("account_password_input", context));
        accountListButton = view.findViewById(ResUtil.getID("account_list_button", context));
        registerLayout = view.findViewById(ResUtil.getID("account_register_link", context));
        resetLayout = view.findViewById(ResUtil.getID("account_reset_link", context));
        return view;
    }

    @Override
    public void onViewReady() {
        // The password field is masked whatever input type the layout itself sets.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // When a previous login exists, its name and password are prefilled.
        UserRecord last = UserRecordManager.getLastLogin();
        if (last != null) {
            fillAccount(last);
        }
        accountListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's record list and width are read once, when it is first created; later
                // taps show that same list.
                if (accountPopup == null) {
                    accountPopup = new ListPopup(activity, usernameInput.getWidth(), UserRecordManager.loadRecords(), new ListPopup.ItemCallback() {
                        @Override
                        public void onItemSelected(UserRecord accountBean) {
                            fillAccount(accountBean);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                accountPopup.show(usernameInput);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // Both fields are checked after trimming, so whitespace-only input shows the
                // prompt and sends nothing.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    showMessage("请输入账号和密码");
                    return;
                }
                performLogin();
            }
        });
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.showLoginPanel();
            }
        });
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.showResetPassword();
            }
        });
    }

    public final void fillAccount(UserRecord account) {
        usernameInput.setText(account.getUserName());
        // The cursor is moved to the end of the filled name.
        usernameInput.setSelection(usernameInput.getText().length());
        passwordInput.setText(account.getPassword());
    }

    /**
     * 登录: the answer goes to the controller as a login in the host, which closes the host and saves the password
     */
    public final void performLogin() {
        // The loading indicator stays up until onSuccess or onError hides it.
        showLoading();
        x.http().post(new CodeRequest(userName, password), new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                // The response, the login type and the entered password go to the host's account
                // handler, which decides success or failure.
                owner.getJHAccount().handleLoginResponse(LoginController.TYPE_PHONE_LOGIN, response, password);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hideLoading();
                // Network or parse errors go to the same handler under the same login type.
                owner.getJHAccount().handleThrowable(LoginController.TYPE_PHONE_LOGIN, throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public LoginDialog clearViews() {
        // The popup is released before the base clears views, and nulled so the next tap builds a
        // fresh one.
        if (accountPopup != null) accountPopup.release();
        accountPopup = null;
        return super.clearViews();
    }
}
