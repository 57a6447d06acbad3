package com.brilerix.fxcenter.framework.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * The SDK's dialogs: a no-title, transparent window whose content ({@link #onCreateView()}, built when the
 * dialog is first shown) sits in a centred top container. {@link #setUiBeforeShow()} runs each time the
 * window is attached, before the first frame; the show animation plays then, and {@link #dismiss()}
 * plays the dismiss animation before the window goes.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    // a popup keeps its window at the content's size; otherwise the window fills the screen
    private boolean isPopupStyle;
    private LinearLayout mLlTop;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dimEnabled = true;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    private boolean dismissing;

    /**
     * By default a touch outside the content cancels the dialog.
     */
    public BaseDialog(Context context, boolean isPopupStyle) {
        this(context, isPopupStyle, true);
    }

    public BaseDialog(Context context, boolean isPopupStyle, boolean canceledOnTouchOutside) {
        super(context);
        this.mContext = context;
        this.isPopupStyle = isPopupStyle;
        // This also records the flag that the root's click listener reads.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the window feature can't be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.CENTER);
        // A clickable container consumes taps on the content, so they never reach the root's
        // cancel listener.
        mLlTop.setClickable(true);
        // onCreateView runs only once, on the first show. Later shows reuse the same view and only
        // setUiBeforeShow runs again.
        mLlTop.addView(onCreateView());
        FrameLayout root = new FrameLayout(mContext);
        root.addView(mLlTop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // the window fills the screen, so a touch outside the content lands on the root
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are checked here because the content window fills the screen, so
                // outside taps land on the root and not outside the window.
                if (cancelable && canceledOnTouchOutside) {
                    cancel();
                }
            }
        });
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isPopupStyle) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // dimEnabled is read only here, at first creation. Changing it after the first show leaves
        // the window as it was.
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, before the show animation starts, so the content can be refreshed
        // for each show.
        setUiBeforeShow();
        if (showAnim != null) {
            showAnim.playOn(mLlTop, null);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Mirrored so the root's click listener can read it.
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        // The unchecked cast holds because T is declared as the subclass itself.
        return (T) this;
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    public T dimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return (T) this;
    }

    public LinearLayout getmLlTop() {
        return mLlTop;
    }

    @Override
    public void dismiss() {
        // With no animation, no content created yet, or nothing showing, the window goes at once.
        if (dismissAnim == null || mLlTop == null || !isShowing()) {
            superDismiss();
            return;
        }
        // A repeated dismiss during the exit animation is ignored.
        if (dismissing) {
            return;
        }
        dismissing = true;
        if (showAnim != null) {
            // The show animation is stopped so it doesn't keep driving the same properties as the
            // exit animation.
            showAnim.cancel();
        }
        dismissAnim.playOn(mLlTop, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached when the exit animation is cancelled, since an AnimatorSet reports
                // its end after a cancel, so the window still goes.
                superDismiss();
            }
        });
    }

    // the window goes; the container is put back for the next show
    private void superDismiss() {
        super.dismiss();
        // Cleared so the next show can dismiss with its animation again.
        dismissing = false;
        if (mLlTop != null) {
            // Without this reset the next show would start from the exit animation's end state,
            // for example scaled to 0 and transparent.
            BaseAnimatorSet.reset(mLlTop);
        }
    }
}
