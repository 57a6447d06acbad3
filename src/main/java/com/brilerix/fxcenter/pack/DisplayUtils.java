/*
 * Measures the activity's display: sizes come from the real metrics and the insets from the decor
 * view's root window insets, so callers can place views against the whole screen.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

// the activity's full screen size, and the display cutout's safe insets on its sides (0 before Android 9)
public class DisplayUtils {

    public static int getScreenWidth(Activity activity) {
        return realMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    public static int getSafeLeftInset(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    public static int getSafeRightInset(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetRight();
    }

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the full display, including status and navigation bars, unlike
        // getMetrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    private static DisplayCutout cutout(Activity activity) {
        // DisplayCutout exists only from API 28, so older devices report no cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // Root insets are null until the decor view is attached, so calls made before that give 0
        // insets.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
