/*
 * Slides a view out by animating one float property from 0 to minus the screen width over a
 * duration of 500.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class SlideOutAnimator extends BaseAnimatorSet {
    public SlideOutAnimator() {
        duration = 500;
    }

    @Override
    public void setAnimation(View view) {
        view.getContext().getResources().getDisplayMetrics();
        float screenWidth = ScreenUtils.getScreenWidth();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, DecryptUtil.decode(new byte[]{}, new byte[]{}), 0, -screenWidth)
        );
    }
}
