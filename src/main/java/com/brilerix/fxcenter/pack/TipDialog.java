/*
 * Shows a tip message in a dialog that works in one of two modes. A closable tip can be closed
 * with the back key, an outside tap or its close area, and it hides the OK button. A non-closable
 * tip blocks those ways of closing and shows the OK button, which posts an empty ExitResult on the
 * bus. It also shows an extra SDK tip and posts the same event by itself after a delay. Every
 * dismissal runs the optional FinishCallback, and the static show helpers add a Tada entrance, a
 * ZoomOutExit exit and a dimmed background.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.Attention.Tada;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

public class TipDialog extends BaseDialog<TipDialog> {
    /**
     * False by default, so the message-only constructors build a non-closable tip, which starts
     * the timed exit post.
     */
    public boolean closable = false;
    public RelativeLayout closeLayout;
    /**
     * Optional. It is called from the dismiss listener, so it runs on every dismissal, not only
     * when the close area is tapped.
     */
    public FinishCallback finishListener;
    /**
     * A main-looper handler, so the delayed exit post is delivered on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Takes precedence over spannableMessage when it is non-empty.
     */
    public String message;
    public TextView messageView;
    public Button okButton;
    public SpannableStringBuilder spannableMessage;

    public interface FinishCallback {
        void onFinish();
    }

    public TipDialog(Activity context, String message) {
        super(context, false);
        this.message = message;
    }

    public TipDialog(Activity context, SpannableStringBuilder message) {
        super(context, false);
        this.spannableMessage = message;
    }

    public static void show(Activity activity, String content) {
        new TipDialog(activity, content).showAnim(new Tada()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    public static void show(Activity activity, SpannableStringBuilder content) {
        new TipDialog(activity, content).showAnim(new Tada()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    /**
     * The only helper that can set closable or a finish callback; the other two give a
     * non-closable tip with no callback.
     */
    public static void show(Activity activity, String content, boolean closable, FinishCallback finishListener) {
        new TipDialog(activity, content, closable, finishListener).showAnim(new Tada()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    public TipDialog(Activity activity, String content, boolean closable, FinishCallback finishListener) {
        super(activity, false);
        this.closable = closable;
        this.message = content;
        this.finishListener = finishListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up by decoded name through ResUtil at run time.
        View view = LayoutInflater.from(this.mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext), null);
        this.messageView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        this.closeLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        this.okButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Exactly one of the close area and the OK button is visible, and which one matches
        // whether the back key and outside taps may cancel the dialog.
        if (this.closable) {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            this.closeLayout.setVisibility(View.VISIBLE);
            this.okButton.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            this.closeLayout.setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
        }
        // A non-empty String message wins. Otherwise a non-empty spannable is shown, and if both
        // are empty the text view keeps whatever the layout gives it.
        if (TextUtils.isEmpty(this.message)) {
            if (!TextUtils.isEmpty(this.spannableMessage)) {
                this.messageView.setText(this.spannableMessage);
            }
        } else {
            this.messageView.setText(this.message);
        }
        // Set on the dialog rather than on the close area, so that dismissals by the back key or
        // an outside tap in closable mode also reach finishListener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (TipDialog.this.finishListener != null) {
                    TipDialog.this.finishListener.onFinish();
                }
            }
        });
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog.this.dismiss();
            }
        });
        // The OK button does not dismiss the dialog. It only posts an empty ExitResult on the
        // default bus and leaves any reaction to subscribers.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.getDefault().post(ExitResult.createEmpty());
            }
        });
        // Only non-closable tips get the extra SDK tip and the timed exit post; a closable tip
        // waits for the user to close it.
        if (!this.closable) {
            ViewUtils.sdkShowTips(this.mContext, DecryptUtil.decode(new byte[0], new byte[0]));
            // A non-closable tip posts the exit event by itself after ten seconds
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            }, 10000L);
        }
    }
}
