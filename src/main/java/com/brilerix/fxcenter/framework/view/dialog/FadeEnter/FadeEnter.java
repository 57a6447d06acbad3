/*
 * Fades a view in from fully transparent to opaque. It sets no duration, so BaseAnimatorSet's
 * default of 500 ms applies.
 */
package com.brilerix.fxcenter.framework.view.dialog.FadeEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class FadeEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1));
    }
}
