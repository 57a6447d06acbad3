/*
 * An attention animation for BaseAnimatorSet that jolts the view's vertical offset over one
 * second.
 */
package com.brilerix.fxcenter.framework.view.dialog.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

// shakes up and down, then rests where it was
public class ShakeVertical extends BaseAnimatorSet {
    public ShakeVertical() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        float d = view.getContext().getResources().getDisplayMetrics().density;
        // This is ten dp in pixels, so 20 px at density 2. The eleven values split the 1000 ms
        // into ten steps of 100 ms.
        float s = 10 * d;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, s, -s, s, -s, s, -s, s, -s, 0));
    }
}
