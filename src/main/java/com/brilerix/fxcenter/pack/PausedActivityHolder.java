/*
 * Wraps an Activity so it can be posted on the Bus as a pause event, which NetworkDialog's
 * handleOnPause receives.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * Activity容器
 */
public class PausedActivityHolder {
    public Activity activity;

    public PausedActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
