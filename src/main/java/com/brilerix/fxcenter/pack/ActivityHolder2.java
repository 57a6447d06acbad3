package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * Activity容器
 */
public class ActivityHolder2 {
    public Activity activity;

    public ActivityHolder2(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
