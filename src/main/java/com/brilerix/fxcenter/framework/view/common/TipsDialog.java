/*
 * Shows a tips prompt in one of two modes. In two-button mode, cancel and confirm go to a
 * TipsCallback. Single-button mode is chosen by the message-only constructor, and its lone confirm
 * goes to a TipsConfirmCallback. onCreateView inflates the layout, caches the views of both modes
 * and sets the cancel policy; setUiBeforeShow then uses singleMode to show one button row and hide
 * the other, fills the texts and attaches listeners. Every button dismisses the dialog before
 * invoking its callback, and null callbacks are skipped.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.pack.DecryptUtil;

public class TipsDialog extends BaseDialog<TipsDialog> {
    /**
     * No constructor sets title; it is shown only if assigned before the dialog is shown.
     */
    public String title;
    public String message;
    /**
     * Button labels come from the six-argument constructor; when either is null or empty, the
     * layout's own label stays.
     */
    public String cancelText;
    public String confirmText;

    public TextView messageView;
    public TextView titleView;
    public Button cancelButton;
    public Button singleConfirmButton;
    public Button confirmButton;
    public TipsCallback callback;
    public TipsConfirmCallback confirmCallback;
    public boolean cancelable;

    public LinearLayout rootLayout;
    public LinearLayout twoButtonsLayout;
    public LinearLayout singleButtonLayout;

    // when set, only the single confirm button is shown
    public boolean singleMode = false;


    public TipsDialog(Context context, boolean cancelable, String message, TipsCallback tipsCallback) {
        super(context, false);
        this.cancelable = cancelable;
        this.callback = tipsCallback;
        this.message = message;
    }

    public TipsDialog(Context context, boolean cancelable, String message, String cancelText, String confirmText, TipsCallback tipsCallback) {
        super(context, false);
        this.cancelable = cancelable;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = tipsCallback;
    }

    /**
     * Single-button form: it is not cancelable and has no TipsCallback, so neither cancel path can
     * report anything; only confirmCallback is ever called.
     */
    public TipsDialog(Context context, String message, TipsConfirmCallback confirmCallback) {
        super(context, false);
        this.cancelable = false;
        this.message = message;
        this.confirmCallback = confirmCallback;
        singleMode = true;
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        rootLayout = (LinearLayout) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        titleView = (TextView) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        messageView = (TextView) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        cancelButton = (Button) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        confirmButton = (Button) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        twoButtonsLayout = (LinearLayout) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        singleButtonLayout = (LinearLayout) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        singleConfirmButton = (Button) v.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        // Here cancelable only governs back-key cancellation; the cancel button's visibility
        // depends on singleMode alone.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        // This uses callback, not confirmCallback, so in single-button mode a cancel would report
        // nothing.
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
        if (singleMode) {
            twoButtonsLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.VISIBLE);
        } else {
            twoButtonsLayout.setVisibility(View.VISIBLE);
            singleButtonLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Single mode always writes the message, so a null or empty one clears the layout text.
        // Two-button mode keeps the layout text in that case.
        if (singleMode) {
            messageView.setText(message);
        } else {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        // Listeners go on all three buttons whatever the mode; the buttons in the hidden row
        // cannot be clicked, so only one path applies.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // The single confirm button keeps its layout label, since confirmText applies only to
        // confirmButton; a click reports to confirmCallback.
        singleConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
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

    /**
     * Receives both outcomes of the two-button mode, including back-key cancels.
     */
    public interface TipsCallback {

        void onCancel();

        void onConfirm();

    }

    /**
     * Receives the only outcome of the single-button mode.
     */
    public interface TipsConfirmCallback {

        void onConfirm();

    }

}
