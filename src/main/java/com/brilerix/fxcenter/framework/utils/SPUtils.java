/*
 * Reads and writes string, int and boolean values in a private SharedPreferences file picked by
 * name. Every call looks the file up again through the context held by Utils, so Utils.init must
 * have run first or Utils.getContext throws IllegalStateException.
 */
package com.brilerix.fxcenter.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file, opened through the context that {@link Utils} holds at each call.
 */
public final class SPUtils {
    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    /**
     * Returns a new wrapper on each call; wrappers made with the same name reach the same file.
     */
    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    private SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * apply() writes in the background, so no result or failure comes back to the caller.
     */
    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as an empty string.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
