/*
 * Gives the display's width and height in pixels from the resources of the Utils context, so
 * Utils.init must run first.
 */
package com.brilerix.fxcenter.framework.utils;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
