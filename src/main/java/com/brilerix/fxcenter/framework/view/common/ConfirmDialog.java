/*
 * Shows a modal confirm prompt with an optional title, a plain or styled message and
 * cancel/confirm buttons, and reports the user's choice through a ConfirmCallback. The
 * constructors only store fields. onCreateView then inflates the layout, caches the child views
 * and applies the cancel policy. setUiBeforeShow fills the text and wires the buttons, so it
 * depends on the views found in onCreateView. Each button dismisses the dialog before calling the
 * callback, and a null callback is simply skipped.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.pack.DecryptUtil;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    public String title;
    public String message;
    /**
     * Only the third constructor sets this. It is applied after message, so when present it
     * replaces the plain message on screen.
     */
    public SpannableStringBuilder spannableMessage;
    /**
     * Controls both back-key cancellation and whether the cancel button is visible; touching
     * outside the dialog never cancels it.
     */
    public boolean cancelable;

    public TextView messageView;
    public TextView titleView;
    public Button cancelButton;
    public Button confirmButton;
    public ConfirmCallback callback;
    public RelativeLayout rootLayout;


    public ConfirmDialog(Context context, String message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public ConfirmDialog(Context context, String title, String message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
        this.title = title;
    }

    public ConfirmDialog(Context context, SpannableStringBuilder spannableMessage, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.spannableMessage = spannableMessage;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        titleView = (TextView) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        rootLayout = (RelativeLayout) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        messageView = (TextView) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        cancelButton = (Button) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        confirmButton = (Button) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        // With cancelable false the cancel button is hidden and back-key cancel is off, so the
        // user can only confirm.
        if (!cancelable) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // Fires on a system cancel such as the back key, which setCancelable allows only when
        // cancelable is true; it reports the same onCancel as the cancel button does.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        return v;
    }

    @Override
    public void setUiBeforeShow() {
        // An empty or null message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // This runs after the plain message on purpose: if both fields are set, for example
        // message "Delete?" and a styled text, the styled text is what remains visible.
        if (null != spannableMessage) {
            messageView.setText(spannableMessage);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button calls dismiss rather than cancel and reports onCancel itself.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    public interface ConfirmCallback {

        void onCancel();

        void onConfirm();

    }

}
