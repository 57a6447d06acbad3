/*
 * Enter animation lasting 500 ms that moves a view through four keyframes: only the first is
 * scaled by density, so at density 2 it starts at -500, overshoots to 30, then -10, and settles at
 * 0.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class TopBounceEnter extends BaseAnimatorSet {
    public TopBounceEnter() {
        duration = 500L;
    }

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        float density = dm.density;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, DecryptUtil.decode(new byte[]{}, new byte[]{}),
                new float[]{-250.0F * density, 30.0F, -10.0F, 0.0F}));
    }
}
