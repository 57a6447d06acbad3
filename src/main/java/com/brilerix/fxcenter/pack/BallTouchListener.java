package com.brilerix.fxcenter.pack;

import android.view.MotionEvent;

// the float ball's (FloatBallView) touch events, as they come
public interface BallTouchListener {
    void onBallTouchDown(MotionEvent event);

    void onBallTouchMove(MotionEvent event);

    /**
     * Also called on ACTION_CANCEL, before the ball docks or counts a click.
     */
    void onBallTouchUp(MotionEvent event);
}
