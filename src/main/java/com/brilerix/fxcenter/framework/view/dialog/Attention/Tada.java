/*
 * An attention animation for BaseAnimatorSet that scales and tilts the view together over one
 * second, ending at scale 1 and no rotation.
 */
package com.brilerix.fxcenter.framework.view.dialog.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

// shrinks a little, then grows while wobbling, and settles back
public class Tada extends BaseAnimatorSet {
    public Tada() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        // X and Y share this array, so the view keeps its proportions. Ten values give nine steps
        // of about 111 ms each, and the rotation values are in degrees.
        float[] scale = {1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1};
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scale),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
    }
}
