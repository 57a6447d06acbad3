package com.brilerix.fxcenter.pack;

// a tap on the float ball (FloatBallView)
public interface BallClickListener {
    /**
     * Fired on ACTION_UP only, and only when the touch never passed the slop.
     */
    void onBallClick();
}
