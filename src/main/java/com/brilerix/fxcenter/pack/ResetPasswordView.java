/*
 * A dialog screen where the user resets a password by entering a phone number, requesting a code
 * for it, then submitting that code with a new password. createContentView inflates the layout and
 * binds every widget by resource name, and onViewReady clears the inputs and wires the listeners.
 * The send-code button feeds sendCode, which posts a ResetCodeRequest and on success starts a
 * shared 60-second countdown that locks the button. The submit button checks the phone, the code
 * and the password in turn, then calls resetPassword, which posts a ResetVerifyRequest built from
 * the phone and the code. clearViews cancels the countdown before the base class clears the views.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

// 密码重置界面
public class ResetPasswordView extends BaseDialogView<ResetPasswordView> {

    /**
     * Bound in createContentView; onViewReady and the callbacks use these widgets without null
     * checks, so they rely on createContentView having run first.
     */
    public Button submitButton;
    public Button sendCodeButton;
    public ImageView phoneIcon;
    public ImageView codeIcon;
    public ClearEditText phoneEdit;
    public ClearEditText codeEdit;
    public RelativeLayout backLayout;
    public ImageButton passwordToggle;
    public ImageView passwordIcon;
    public ClearEditText passwordEdit;
    /**
     * Written only by the submit handler, each one just before its own emptiness check, so it
     * holds the trimmed value from the last click that reached that check.
     */
    public String phone;
    public String code;
    public String password;

    /**
     * Bound to the main looper so the countdown callbacks hand their button updates to the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True while the password is shown as plain text; onViewReady sets it back to false.
     */
    public boolean passwordVisible = false;

    public ResetPasswordView(AccountHost host, Activity activity) {
        super(host, activity);
    }

    @Override
    public View createContentView() {
        // The layout and each widget ID are resolved at runtime through ResUtil from names
        // returned by DecryptUtil.decode, not from compiled R constants; inflating with a null
        // parent leaves attaching the view to the caller.
        View view = LayoutInflater.from(this.context).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context), null);
        this.submitButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.sendCodeButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.phoneIcon = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.codeIcon = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.phoneEdit = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.codeEdit = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.backLayout = view.findViewById(ResUtil.getID((DecryptUtil.decode(new byte[]{},new byte[]{})),this.context));
        this.passwordToggle = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.passwordIcon = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.passwordEdit = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        // The bound view goes back to the base class, which owns it from here on.
        return view;
    }

    @Override
    public void onViewReady() {
        // Clearing all three inputs makes a reopened screen start empty instead of showing the
        // previous entries.
        this.phoneEdit.getText().clear();
        this.codeEdit.getText().clear();
        this.passwordEdit.getText().clear();

        // The back area delegates to the owner's goBack rather than closing the dialog itself.
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordView.this.owner.goBack();
            }
        });

        //设置数字键盘
        this.phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Focus swaps the phone icon between two drawables, one for focused and one for unfocused;
        // the code and password fields below follow the same pattern.
        this.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    ResetPasswordView.this.phoneIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }else{
                    ResetPasswordView.this.phoneIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }
            }
        });

        //设置数字键盘
        this.codeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        this.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    ResetPasswordView.this.codeIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }else{
                    ResetPasswordView.this.codeIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }
            }
        });

        this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only spaces counts as empty, so "  " shows the message
                // and sends no request.
                String phone = ResetPasswordView.this.phoneEdit.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ResetPasswordView.this.showMessage(DecryptUtil.decode(new byte[]{},new byte[]{}));
                }else{
                    ResetPasswordView.this.sendCode(phone);
                }
            }
        });

        this.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    ResetPasswordView.this.passwordIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }else{
                    ResetPasswordView.this.passwordIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }
            }
        });

        // Resetting the flag and the toggle icon here keeps them in step on every showing,
        // whatever state the toggle was left in.
        this.passwordVisible = false;
        this.passwordToggle.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),this.context));
        this.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag; the block after it picks the input type and the icon from the
                // new value.
                if(ResetPasswordView.this.passwordVisible){
                    ResetPasswordView.this.passwordVisible = false;
                }else{
                    ResetPasswordView.this.passwordVisible = true;
                }

                if(!ResetPasswordView.this.passwordVisible){
                    // Hidden state uses the password variation, which masks the characters; the
                    // visible branch uses VISIBLE_PASSWORD, which shows them as typed.
                    ResetPasswordView.this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ResetPasswordView.this.passwordToggle.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }else{
                    ResetPasswordView.this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ResetPasswordView.this.passwordToggle.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}),ResetPasswordView.this.context));
                }
                //设置光标位置
                ResetPasswordView.this.passwordEdit.setSelection(ResetPasswordView.this.passwordEdit.getText().length());
            }
        });

        // Checks run in the order phone, code, password, and the first empty one shows its message
        // and returns; the earlier fields keep their newly stored values even when a later check
        // fails.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordView.this.phone = ResetPasswordView.this.phoneEdit.getText().toString().trim();
                if(TextUtils.isEmpty(ResetPasswordView.this.phone)){
                    ResetPasswordView.this.showMessage(DecryptUtil.decode(new byte[]{},new byte[]{}));
                    return;
                }
                ResetPasswordView.this.code = ResetPasswordView.this.codeEdit.getText().toString().trim();
                if(TextUtils.isEmpty(ResetPasswordView.this.code)){
                    ResetPasswordView.this.showMessage(DecryptUtil.decode(new byte[]{},new byte[]{}));
                    return;
                }
                ResetPasswordView.this.password = ResetPasswordView.this.passwordEdit.getText().toString().trim();
                if(TextUtils.isEmpty(ResetPasswordView.this.password)){
                    ResetPasswordView.this.showMessage(DecryptUtil.decode(new byte[]{},new byte[]{}));
                    return;
                }
                // Passes the values just stored, so these fields and the request always agree.
                ResetPasswordView.this.resetPassword(ResetPasswordView.this.phone,ResetPasswordView.this.code,ResetPasswordView.this.password);
            }
        });
    }

    /**
     * Shows the loading indicator before posting; onError and onSuccess both hide it before
     * showing a message.
     */
    public final void sendCode(String phone){
        showLoading();
        ResetCodeRequest request = new ResetCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hideLoading();
                // A ServerException carries the server's own message, which is shown as is; any
                // other throwable shows one fixed decoded message.
                if (throwable instanceof ServerException) {
                    showMessage(((ServerException) throwable).getServerMsg());
                } else {
                    showMessage(DecryptUtil.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            // On success the server's msg is shown and the countdown starts; background color 0
            // (transparent), a disabled click and text size 15 mark the waiting state, which
            // onFinish later undoes.
            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                showMessage(response.msg);
                countDownTimer.start();
                sendCodeButton.setBackgroundColor(0);
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.parseColor(DecryptUtil.decode(new byte[]{},new byte[]{})));
                sendCodeButton.setTextSize(15);
            }
        });
    }

    /**
     * One timer instance lasting 60,000 ms with a tick every 1,000 ms; it can only be restarted
     * after onFinish, because the button stays unclickable while it runs.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60* 1000 , 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division truncates, so 59,400 ms left shows as 59, followed by a
                    // decoded suffix.
                    sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + DecryptUtil.decode(new byte[]{},new byte[]{}) );
                }
            });
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setTextColor(Color.parseColor(DecryptUtil.decode(new byte[]{},new byte[]{})));
                    // A failure looking up or setting the background drawable is only printed, so
                    // the text, clickability and size are still restored.
                    try {
                        sendCodeButton.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},new byte[]{}), context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Restores the button's original label from a string resource and returns it
                    // to size 12, undoing the size 15 set in sendCode.
                    sendCodeButton.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}), context));
                    sendCodeButton.setTextSize(12);
                }
            });
        }
    };

    @Override
    public ResetPasswordView clearViews() {
        // Cancelling first stops tick and finish callbacks from touching sendCodeButton after the
        // views are cleared.
        countDownTimer.cancel();
        return super.clearViews();
    }

    /**
     * Shows loading and posts a ResetVerifyRequest built from the phone and the code; onSuccess
     * only hides the loading indicator and shows no message.
     */
    public final void resetPassword(String phone,final String code,String password){
        showLoading();
        ResetVerifyRequest request = new ResetVerifyRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hideLoading();
                // Error handling matches sendCode: the server's message for a ServerException,
                // otherwise one fixed decoded message.
                if (throwable instanceof ServerException) {
                    showMessage(((ServerException) throwable).getServerMsg());
                } else {
                    showMessage(DecryptUtil.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
            }
        });
    }
}
