package com.brilerix.fxcenter.framework.view.dialog.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A dialog animation: a subclass fills {@link #animatorSet} for the view in {@link #setAnimation(View)},
 * and {@link #playOn(View, Animator.AnimatorListener)} plays it over {@link #duration} ms.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    /**
     * Replaced on every playOn, so it always refers to the latest play.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    // plays a fresh set on the view; the listener (may be null) hears its end or cancel
    public void playOn(View view, Animator.AnimatorListener listener) {
        // A fresh set on each play keeps animators and listeners from an earlier play from piling
        // up.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    public void cancel() {
        // Stops only the latest play. Before any play it cancels the empty initial set.
        animatorSet.cancel();
    }

    // puts the view back to its plain state after an animation has moved, scaled or faded it
    public static void reset(View view) {
        // Covers every property that the dialog animations here change.
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }
}
