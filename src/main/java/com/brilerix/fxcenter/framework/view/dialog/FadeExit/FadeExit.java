/*
 * Fades a view out from opaque to fully transparent. No duration is set here, so BaseAnimatorSet's
 * default of 500 ms applies.
 */
package com.brilerix.fxcenter.framework.view.dialog.FadeExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class FadeExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0));
    }
}
