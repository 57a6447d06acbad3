package com.brilerix.fxcenter.framework.utils;

import android.os.Environment;

/**
 * The shared external storage; needs no context (the app reads it while it attaches).
 */
public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The storage's root path, or "" when it isn't mounted. */
    public static String getSDCardPath() {
        // Only the fully mounted state counts, so read-only media also give the empty string.
        return isSDCardEnable() ? Environment.getExternalStorageDirectory().getPath() : "";
    }
}
