/*
 * Dialog with cancel and confirm buttons that reports the user's choice to a ConfirmListener.
 * onCreateView inflates a layout found by name through ResUtil and looks up the content area and
 * both buttons. setUiBeforeShow then attaches their click handlers, so it depends on onCreateView
 * having set those fields first. A back press also reports a cancel, through the dialog's cancel
 * listener.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

public class HideBallConfirmDialog extends BaseDialog<HideBallConfirmDialog> {

    public LinearLayout contentLayout;
    public Button cancelButton;
    public Button confirmButton;

    public ConfirmListener listener;

    public HideBallConfirmDialog(Context context, ConfirmListener listener) {
        super(context, false);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // layout
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);

        // 获取控件
        contentLayout = (LinearLayout) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        cancelButton = (Button) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        confirmButton = (Button) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        // Back press cancels the dialog, but a touch outside does not close it, so only the
        // buttons or back end it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Handles cancels that do not come from a button, such as back press. The buttons call
        // dismiss(), which does not fire this listener, so onCancel is not reported twice.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Each handler notifies the listener before dismissing. With a null listener the dialog
        // just closes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * onCancel is reached from both the cancel button and a back press, so an implementer cannot
     * tell them apart.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
