package com.brilerix.fxcenter.framework.utils;

import android.content.Context;

/**
 * Holds the app's context for the utilities that take none.
 */
public final class Utils {
    /**
     * Null until init. The getter throws rather than ever returning null.
     */
    private static Context context;

    private Utils() {
    }

    public static void init(Context ctx) {
        // Holding the application context keeps a stored activity from being pinned after it ends.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx; // no application context yet while the app attaches its base
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return context;
    }
}
