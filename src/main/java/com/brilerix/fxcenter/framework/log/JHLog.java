package com.brilerix.fxcenter.framework.log;

import android.util.Log;

import com.brilerix.fxcenter.framework.JHFramework;

/**
 * A tagged log that prints while it is enabled and the framework's debug switch is on.
 */
public class JHLog {
    private final String tag;
    private final boolean enabled;

    JHLog(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public void print(String message) {
        // The debug switch is read on each print, so turning it on later takes effect.
        if (enabled && JHFramework.isDebug()) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(message));
        }
    }
}
