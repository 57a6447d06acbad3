package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * The game's activity resumed (its pause is {@link PausedActivityHolder}).
 */
public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
