package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * The game's activity resumed (its pause is {@link PausedActivityHolder}).
 */
public class ResumedActivityHolder {
    /**
     * Holds the activity as passed in, unchecked, so it may be null.
     */
    public Activity activity;

    public ResumedActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
