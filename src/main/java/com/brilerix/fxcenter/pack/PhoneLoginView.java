/*
 * Runs the phone page of the account dialog: the user enters a phone number, asks the server for
 * an SMS code, then submits the number and code together. onViewReady clears and wires the widgets
 * that createContentView binds, so createContentView must run first. A successful code request
 * disables the send button and starts a 60-second countdown, which rewrites the button's label and
 * at the end restores the label saved in sendCodeText. Both requests report their results to the
 * owner's account handler under TYPE_REGISTER_LOGIN, and clearViews stops the countdown.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * 手机注册登录: phone and SMS code; the server registers the phone or logs its account in (AccountHost's phoneLoginPage)
 */
public class PhoneLoginView extends BaseDialogView<PhoneLoginView> {

    public Button submitButton;
    public Button sendCodeButton;
    public ClearEditText phoneEdit;
    public ClearEditText codeEdit;
    public RelativeLayout backLayout;
    public CharSequence sendCodeText;
    /**
     * Hold the last trimmed values the click handlers read; every click overwrites them.
     */
    public String phone;
    public String code;

    public PhoneLoginView(AccountHost host, Activity activity) {
        super(host, activity);
    }

    @Override
    public View createContentView() {
        // The layout and view ids are looked up by name through ResUtil, so resources with exactly
        // these names must exist.
        View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("phone_login_page", context), null);
        submitButton = view.findViewById(ResUtil.getID("phone_login_button", context));
        sendCodeButton = view.findViewById(ResUtil.getID("phone_code_button", context));
        phoneEdit = view.findViewById(ResUtil.getID("phone_number_input", context));
        codeEdit = view.findViewById(ResUtil.getID("phone_code_input", context));
        backLayout = view.findViewById(ResUtil.getID("phone_back_link", context));
        return view;
    }

    @Override
    public void onViewReady() {
        // Both inputs are emptied each time the page becomes ready, so numbers typed on an earlier
        // visit do not carry over.
        phoneEdit.getText().clear();
        codeEdit.getText().clear();
        //设置数字键盘
        phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The label is read here, before any countdown rewrites it, so that onFinish can put the
        // original text back.
        sendCodeText = sendCodeButton.getText();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                owner.goBack();
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = phoneEdit.getText().toString().trim();
                // Because the input is trimmed first, a number made only of spaces counts as
                // empty; no other format check happens before the request.
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                } else {
                    sendCode(phone);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = phoneEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();
                // Both fields are needed. If either is empty after trimming, the user is told and
                // no request is sent.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    showMessage("请输入手机号和验证码");
                    return;
                }
                verify(phone, code);
            }
        });
    }

    public final void sendCode(String phone) {
        // The loading indicator is hidden again only in onSuccess and onError.
        showLoading();
        x.http().post(new MobileCodeRequest(phone), new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                showMessage(response.msg);
                // Disabling taps here stops a second code request until the timer's onFinish
                // re-enables the button. On error the timer does not start, so the user can retry
                // at once.
                sendCodeButton.setClickable(false);
                countDownTimer.start();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hideLoading();
                owner.getJHAccount().handleThrowable(LoginController.TYPE_REGISTER_LOGIN, throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 注册登录: the answer says whether the phone was registered, and carries the account's password
     */
    public final void verify(String phone, String code) {
        showLoading();
        x.http().post(new VerifyRequest(phone, code), new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                // The view does not read the answer itself; whether the phone was new or already
                // registered is left to handleResponse.
                owner.getJHAccount().handleResponse(LoginController.TYPE_REGISTER_LOGIN, response);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hideLoading();
                owner.getJHAccount().handleThrowable(LoginController.TYPE_REGISTER_LOGIN, throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Counts down 60 s in 1 s steps, and each tick shows the whole seconds left by integer
     * division, e.g. 45300 ms left shows "45s". The timer is created with the view but only
     * touches sendCodeButton while ticking, which happens after createContentView has bound it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setClickable(true);
            sendCodeButton.setText(sendCodeText);
        }
    };

    @Override
    public PhoneLoginView clearViews() {
        // The timer is cancelled first, so no later tick writes to the button while its views are
        // cleared.
        countDownTimer.cancel();
        return super.clearViews();
    }
}
