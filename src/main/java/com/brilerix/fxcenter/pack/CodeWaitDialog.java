/*
 * Shows a waiting dialog that cannot be cancelled, with the account's user name and a spinner,
 * while it posts a code request for that account. sendCode is started from setUiBeforeShow. Every
 * result, success or error, is handed to the LoginController on the main thread, but not sooner
 * than RETRY_DELAY_MS after the request was sent. The dismissed flag is the state shared between
 * the confirm button and those delayed callbacks: once the button has closed the dialog, pending
 * results are dropped.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

public class CodeWaitDialog extends BaseDialog<CodeWaitDialog> {

    /**
     * This is the minimum time, in milliseconds, between sending the request and delivering its
     * result, so the spinner stays up for at least that long.
     */
    public static final int RETRY_DELAY_MS = 2000;

    public Button confirmButton;
    public TextView messageView;
    public AVLoadingIndicatorView loadingIndicator;

    public LoginController callback = null;
    /**
     * Because the handler is bound to the main Looper, the delayed callbacks run on the UI thread
     * no matter which thread the HTTP callback arrives on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * sendCode sets this field, and both result paths use it to work out how much of the minimum
     * delay remains.
     */
    public long requestTime = 0;
    /**
     * Only the confirm button sets this flag; once it is true, result runnables that are still
     * pending return without calling the controller.
     */
    public boolean dismissed = false;
    public UserRecord account;
    public OnConfirmListener listener;


    public CodeWaitDialog(Context context, LoginController callback, UserRecord account, OnConfirmListener listener) {
        super(context, false);
        this.callback = callback;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // inflate a view
        View view = LayoutInflater.from(mContext).inflate(
                ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        confirmButton = (Button) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        messageView = (TextView) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside touches and the back key are both blocked, so the confirm button is the only way
        // for the user to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // set click listener
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                    // The flag is set before dismiss() so that any result runnable still queued
                    // sees it and skips the controller call.
                    dismissed = true;

                    dismiss();
                }
            }
        });

        messageView.setText(account.getUserName());

        // show loading indicator
        loadingIndicator.setIndicatorColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        loadingIndicator.show();

        // send code request
        sendCode();
    }


    public final void sendCode() {
        // update request time
        requestTime = System.currentTimeMillis();

        // build code request
        CodeRequest codeRequest = new CodeRequest(account.getUserName(), account.getPassword());

        // send code request
        x.http().post(codeRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(final JHResponse response) {
                // make delay time
                long delay = RETRY_DELAY_MS - (System.currentTimeMillis() - requestTime);

                // callback for success
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // check is dismissed
                        if (dismissed) return;

                        callback.handleLoginResponse(LoginController.TYPE_LOGIN, response, account.getPassword());
                    }
                }, delay);
            }

            @Override
            public void onError(final Throwable throwable, boolean b) {
                // make delay time
                long delay = RETRY_DELAY_MS - (System.currentTimeMillis() - requestTime);

                // callback for error
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // check is dismissed
                        if (dismissed) return;

                        callback.handleThrowable(LoginController.TYPE_LOGIN, throwable);
                    }
                }, delay);
            }

            // Cancellation and completion are ignored here, so a cancelled request triggers no
            // controller callback and the spinner keeps running.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }






    /**
     * The confirm button calls this, then marks the dialog dismissed and closes it.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

}
