/*
 * Builds and runs a login form inside a dialog. createContentView inflates the layout and binds
 * the widgets, then onViewReady wires their listeners and pre-fills the inputs with stored or
 * newly generated credentials from SDKData. Pressing login checks both fields and goes through
 * checkLoginState, which asks for agreement consent first, before performLogin posts the
 * credentials with x.http(). On success, stored generated credentials that were just used are
 * cleared and a ScreenshotDialog showing the name and password opens; the owner's account handler
 * gets the response only when that dialog finishes.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * 登录内容
 */
public class LoginPanel extends BaseDialogView<LoginPanel>{

    /**
     * Set true each time onViewReady runs and false after the first server error in performLogin;
     * while true, errors are shown in this panel, otherwise they are passed to the owner's account
     * handler.
     */
    public boolean ready = true;

    public Button loginButton;//登录
    public ImageView userIconView,pwdIconView;
    public ClearEditText usernameInput, passwordInput;//用户名、密码输入框
    public CheckBox agreementCheck;
    public TextView agreementText;
    public ImageButton togglePwdButton;//显示或隐藏密码按钮
    public RelativeLayout popupLayout;
    /**
     * Trimmed copies of the inputs, captured when login is pressed and read later by performLogin,
     * its callbacks and showPopupFor.
     */
    public String userName, password;
    /**
     * Starts true, but onViewReady sets it false to match the masked input type; each toggle click
     * flips it.
     */
    public boolean passwordVisible = true;
    /**
     * Mirrors agreementCheck; login skips the consent dialog only when this is true.
     */
    public boolean agreementChecked = false;
    public RelativeLayout registerLayout;//注册
    public RelativeLayout serviceLayout;
    public RelativeLayout kefuLayout;//客服

    /**
     * Kept so a later click can dismiss a dialog still on screen before a new one is made.
     */
    public GameWebDialog serviceDialog;

    /**
     * Same replace-on-reuse handling as serviceDialog, done in showPopupFor.
     */
    public ScreenshotDialog popupDialog;

    public ListPopup accountPopup;

    public LoginPanel(AccountHost accountHost,Activity activity){
        super(accountHost,activity);
    }

    @Override
    public void onViewReady() {
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        //清空输入框数据
        usernameInput.getText().clear();
        passwordInput.getText().clear();

        // Tapping the background area hides the soft keyboard.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        //客服
        if (TextUtils.isEmpty(SDKData.getKf())){
            // Without a support value from SDKData the entry is hidden and never gets a click
            // listener.
            kefuLayout.setVisibility(View.GONE);
        }else {
            kefuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses an earlier dialog that is still showing, so repeated clicks don't
                    // stack web dialogs.
                    if(serviceDialog != null && serviceDialog.isShowing()) {
                        serviceDialog.dismiss();
                    }
                    serviceDialog = null;
                    serviceDialog = new GameWebDialog(activity, true,SDKData.getKf(), new GameWebDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    serviceDialog.show();
                }
            });
        }
        //服务协议
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // super.agreementText is the inherited field, which this class shadows with the TextView
        // of the same name; the link movement method set above makes links in that text clickable.
        agreementText.setText(super.agreementText);

        // Stored on the inherited field; it only mirrors the consent result into agreementChecked
        // and the checkbox and, unlike the callback in checkLoginState, never starts a login.
        dialogCallback = new AgreementDialog.AgreementCallback() {
            @Override
            public void onCancel() {
                agreementChecked = false;
                agreementCheck.setChecked(agreementChecked);
            }

            @Override
            public void onAgree() {
                agreementChecked = true;
                agreementCheck.setChecked(agreementChecked);
            }
        };

        //监听输入框是否获得焦点
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The icon is set again from a name-based drawable lookup on every focus
                    // change, whether focus is gained or lost.
                    userIconView.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
                }else {
                    userIconView.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    pwdIconView.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
                }else {
                    pwdIconView.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
                }
            }
        });

        //显示/隐藏密码
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Forces the masked state at every setup, overriding the field's initial true, so the flag
        // matches the input type set just above.
        passwordVisible = false;
        togglePwdButton.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
        togglePwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                }else {
                    passwordVisible = true;
                }
                if (!passwordVisible) {
                    //隐藏密码
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePwdButton.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
                }else {
                    //显示密码
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePwdButton.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}),context));
                }
                // Puts the cursor back at the end of the text after the input type change.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
        // Syncs the box to the field before the listener is attached, so this call doesn't reach
        // the listener.
        agreementCheck.setChecked(agreementChecked);
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    agreementChecked = true;
                }else {
                    agreementChecked = false;
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means surrounding spaces are never sent; a field of only spaces counts
                // as empty and stops the login with a message.
                userName = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)){
                    showMessage(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (TextUtils.isEmpty(password)){
                    showMessage(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                //检查协议勾选状态
                checkLoginState();
            }
        });

        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Register and service clicks are handed to the owner; this panel does nothing
                // else for them.
                owner.onRegisterClick();
            }
        });

        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.onServiceClick();
            }
        });

        // With no stored generated name, fillRandomCredentials creates what is missing; otherwise
        // the stored name and password are shown as they are, even if the stored password is
        // empty.
        if (TextUtils.isEmpty(SDKData.getRandomUserName())){
            fillRandomCredentials();
        }else {
            usernameInput.setText(SDKData.getRandomUserName());
            usernameInput.setSelection(usernameInput.getText().length());
            passwordInput.setText(SDKData.getRandomUserPwd());
            passwordInput.setSelection(passwordInput.getText().length());
        }
        // Turns the in-panel error display back on each time the view is set up.
        ready = true;
    }


    /**
     * 检查协议勾选状态
     */
    public final void checkLoginState(){
        // Without consent, the agreement dialog is shown and login goes ahead only on agree;
        // cancelling leaves the box unchecked and sends nothing.
        if (!agreementChecked){
            //弹出隐私政策
            showConfirmDialog(true, new AgreementDialog.AgreementCallback() {
                @Override
                public void onCancel() {
                    agreementChecked = false;
                    agreementCheck.setChecked(agreementChecked);
                }

                @Override
                public void onAgree() {
                    agreementChecked = true;
                    agreementCheck.setChecked(agreementChecked);
                    performLogin();
                }
            });
        }else {
            performLogin();
        }
    }

    @Override
    public LoginPanel clearViews() {
        // Releases the account popup and drops the reference before the base class clears its
        // views.
        if (accountPopup != null) accountPopup.release();
        accountPopup = null;
        return super.clearViews();
    }

    @Override
    public View createContentView() {
        // Resolves the layout and each widget ID by name through ResUtil; onViewReady uses every
        // field bound here, so this must have run first.
        int layoutID = ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context);
        View view = LayoutInflater.from(context).inflate(layoutID,null);
        loginButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        serviceLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        registerLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        userIconView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        pwdIconView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        usernameInput = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        passwordInput = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        popupLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        kefuLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        agreementCheck = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        agreementText = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        togglePwdButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        return view;
    }

    /**
     * 登录
     */
    public final void performLogin(){
        showLoading();
        // Sends the name and password captured at click time; the response is later handled as
        // LoginController.TYPE_REGISTER.
        RegisterRequest request = new RegisterRequest(userName,password);
        x.http().post(request, new Callback.CommonCallback<JHResponse>(){

            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                // Clears a stored generated value only if it was the one just used; for example,
                // after logging in with the generated name but a typed password, only the stored
                // name is cleared, so the next setup generates a new name and keeps the stored
                // password.
                if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(SDKData.getRandomUserName())){
                    if (userName.equals(SDKData.getRandomUserName())){
                        SDKData.setRandomUserName("");
                    }
                }
                if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(SDKData.getRandomUserPwd())){
                    if (password.equals(SDKData.getRandomUserPwd())){
                        SDKData.setRandomUserPwd("");
                    }
                }

                // The owner's handleLoginResponse runs only after the popup finishes, and it gets
                // the same password the popup showed.
                showPopupFor(new ScreenshotDialog.FinishListener() {
                    @Override
                    public void onFinish() {
                        owner.getJHAccount().handleLoginResponse(LoginController.TYPE_REGISTER,response,password);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hideLoading();
                // The first server error shows the server message, or a fallback when the message
                // is empty, then clears both inputs and turns ready off. Other errors only show a
                // tip and leave ready on.
                if (ready){
                    if (throwable instanceof ServerException){
                        ServerException jhException = (ServerException) throwable;
                        if (TextUtils.isEmpty(jhException.getServerMsg())){
                            ViewUtils.sdkShowTips(activity,DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        }else {
                            ViewUtils.sdkShowTips(activity,jhException.getServerMsg());
                        }
                        usernameInput.getText().clear();
                        passwordInput.getText().clear();
                        ready = false;
                    }else {
                        ViewUtils.sdkShowTips(activity, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
                }else {
                    // Once ready is off, every later error is passed to the owner's account
                    // handler instead of being shown here.
                    owner.getJHAccount().handleThrowable(LoginController.TYPE_REGISTER,throwable);
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 填充随机账号密码到输入框
     */
    public final void fillRandomCredentials(){
        // Generates only the values that are missing, so a stored name or password is reused, and
        // writes them to SDKData before filling the inputs so they survive until a successful
        // login clears them.
        if (TextUtils.isEmpty(SDKData.getRandomUserName())){
            SDKData.setRandomUserName(DefaultCredentials.generateUserName());
        }
        if (TextUtils.isEmpty(SDKData.getRandomUserPwd())){
            SDKData.setRandomUserPwd(DefaultCredentials.generatePassword());
        }
        usernameInput.setText(SDKData.getRandomUserName());
        usernameInput.setSelection(usernameInput.getText().length());
        passwordInput.setText(SDKData.getRandomUserPwd());
        passwordInput.setSelection(passwordInput.getText().length());
    }

    public final void showPopupFor(final ScreenshotDialog.FinishListener listener){
        // Replaces any popup still showing, then opens a new one with the current credentials, a
        // bounce-in, zoom-out animation and a dimmed background.
        if (popupDialog != null && popupDialog.isShowing()){
            popupDialog.dismiss();
        }
        popupDialog = null;
        popupDialog = new ScreenshotDialog(activity,userName,password,listener);
        popupDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }
}
