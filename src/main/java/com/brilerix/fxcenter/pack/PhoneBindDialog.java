/*
 * Shows a dialog where the user enters a phone number, requests a verification code and submits it
 * to bind the phone to the account. onCreateView inflates the layout and finds its views by
 * resource name, setUiBeforeShow applies the cancel rules and wires the clicks, and onClick
 * dispatches to sendVerifyCode or bindPhone, each posting a request and reacting in its callback.
 * A successful code request starts a 60-second countdown that keeps the code button disabled; a
 * successful bind stores the bind flag and cleaned number in SDKData, dismisses the dialog and
 * notifies the listener.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * Describe:绑定手机dialog
 */

public class PhoneBindDialog extends BaseDialog<PhoneBindDialog> implements View.OnClickListener {

    /**
     * When true, the back key cancels the dialog and the close area is shown; when false, the back
     * key is blocked and the close area is hidden.
     */
    public boolean cancelable = false;
    public EditText phoneEdit;
    public ClearEditText codeEdit;
    public RelativeLayout closeLayout;
    public Button codeButton;
    public Button confirmButton;

    /**
     * Handler on the main looper so timer callbacks change the button on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts down 60000 ms in 1000 ms ticks; onTick shows the whole seconds left, e.g. 42000 ms
     * becomes 42 followed by a decoded suffix, and onFinish makes the button clickable again and
     * restores its colour, background, label and text size.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                public void run() {
                    codeButton.setText(String.valueOf(millisUntilFinished / 1000) + DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            });
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                public void run() {
                    codeButton.setClickable(true);
                    codeButton.setTextColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                    try {
                        // A missing drawable is only printed, so the rest of the restore still
                        // runs.
                        codeButton.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    codeButton.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                    codeButton.setTextSize(9);

                }
            });
        }
    };
    public OnBindListener listener;

    /**
     * onCancel is called for the close area or a back-key cancel, onBindSuccess after the bind
     * request succeeds.
     */
    public interface OnBindListener {
        void onCancel();

        void onBindSuccess();
    }

    public PhoneBindDialog(Activity context, boolean cancelable, OnBindListener listener) {
        super(context, false);
        // cancelable is only stored here and takes effect in setUiBeforeShow.
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /**
     * Builds the dialog with a bounce-in from the bottom, a zoom-out exit and a dimmed background,
     * then shows it.
     */
    public static void show(Activity context, boolean cancelable, OnBindListener listener) {
        new PhoneBindDialog(context, cancelable, listener)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    @Override
    public void dismiss() {
        // Cancelling the timer stops pending ticks from touching the button after the dialog is
        // gone.
        countDownTimer.cancel();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeLayout.getId()) {
            // dismiss does not trigger the OnCancelListener set in setUiBeforeShow, so onCancel is
            // called here explicitly and fires once.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == codeButton.getId()) {
            // Only an empty trimmed number is rejected here, with a tip; any other input is sent
            // as typed.
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                return;
            }
            sendVerifyCode(phone);
        } else if (v.getId() == confirmButton.getId()) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The phone is checked first, so an empty phone is reported before an empty code.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                return;
            }

            bindPhone(phone, code);
        }
    }

    @Override
    public View onCreateView() {
        // Layout and view IDs are looked up by name at runtime through ResUtil; setUiBeforeShow
        // and onClick use these fields, so this must run before them.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        closeLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        confirmButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        phoneEdit = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        codeEdit = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        codeButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Touching outside never closes the dialog, whatever cancelable says.
        setCanceledOnTouchOutside(false);

        if (cancelable) {
            setCancelable(true);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            setCancelable(false);
            closeLayout.setVisibility(View.GONE);
        }
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        // Fires only when the dialog is cancelled, e.g. by the back key while cancelable is true,
        // not on a plain dismiss.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Normalises the number before it is stored after binding; it only delegates to
     * stripSeparators.
     */
    public static String cleanPhoneNumber(String phoneNumber) {
        return stripSeparators(phoneNumber);
    }

    public static String stripSeparators(String phoneNumber) {
        // Replaces every match of a decoded regular expression with a decoded replacement;
        // phoneNumber must not be null.
        return phoneNumber.replaceAll(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取验证码
     */
    public final void sendVerifyCode(String phone) {
        // The code button is disabled only in onSuccess, and the countdown's onFinish is what
        // enables it again.
        PhoneBindRequest request = new PhoneBindRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext, result.msg);
                countDownTimer.start();
                // A transparent background, fixed text colour and smaller text mark the button as
                // waiting while the countdown runs.
                codeButton.setBackgroundColor(0);
                codeButton.setClickable(false);
                codeButton.setTextColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                codeButton.setTextSize(9);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A ServerException carries the server's own message; any other failure, e.g. a
                // network error, shows a fixed decoded tip.
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 绑定手机
     */
    public final void bindPhone(final String phone, String code) {
        BindVerifyRequest request = new BindVerifyRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                // The bind flag and cleaned number are saved before the dialog closes, so a
                // listener reading SDKData in onBindSuccess sees the new values.
                SDKData.setPhoneBind(true);
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                SDKData.setPhoneNumber(cleanPhoneNumber(phone));
                // dismiss also cancels any running countdown.
                PhoneBindDialog.this.dismiss();
                listener.onBindSuccess();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
