package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's activity got an activity result; the web dialogs hand it to their pages.
 */
public class ActivityResultEvent {
    public int requestCode;
    public int resultCode;
    public Intent data;
    public Activity activity;

    /**
     * data may be null when the activity returned no intent; every value is kept as given.
     */
    public ActivityResultEvent(int requestCode, int resultCode, Intent data, Activity activity) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
