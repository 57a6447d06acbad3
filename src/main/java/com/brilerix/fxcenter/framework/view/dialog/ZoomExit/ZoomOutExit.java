/*
 * A dismiss animation, used by ViewUtils for its dialogs, that runs for 300 ms.
 */
package com.brilerix.fxcenter.framework.view.dialog.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

// shrinks to nothing while fading out
public class ZoomOutExit extends BaseAnimatorSet {
    public ZoomOutExit() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        // Scale falls to 0.3 at the 150 ms midpoint and to 0 at the end, while alpha falls
        // steadily. BaseDialog resets the view afterwards, so the next show starts at full size.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 0.3f, 0));
    }
}
