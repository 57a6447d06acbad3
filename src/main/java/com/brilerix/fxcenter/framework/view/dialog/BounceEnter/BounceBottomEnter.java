/*
 * A show animation, used by ViewUtils for its dialogs, that slides the view up into place while
 * fading it in over 500 ms.
 */
package com.brilerix.fxcenter.framework.view.dialog.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

// enters from below, overshoots and settles
public class BounceBottomEnter extends BaseAnimatorSet {
    public BounceBottomEnter() {
        duration = 500;
    }

    @Override
    public void setAnimation(View view) {
        // The start offset is 250 dp in pixels, which is 500 px at density 2; the later keyframes
        // -30 and 10 are plain pixels. Four values give three steps of about 167 ms each, so the
        // view is fully opaque after the first step.
        float d = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 250 * d, -30, 10, 0));
    }
}
