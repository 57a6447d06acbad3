/*
 * Finds resource ids by name at runtime through Resources.getIdentifier, each public method fixing
 * the resource type. A name with no match gives 0, not an exception.
 */
package com.brilerix.fxcenter.framework.common;

import android.content.Context;

/**
 * A resource's id by its name and type in the app's package (0 when there is none).
 */
public final class ResUtil {
    private ResUtil() {
    }

    public static int getID(String name, Context context) {
        return getResId(name, "id", context);
    }

    public static int getLayoutID(String name, Context context) {
        return getResId(name, "layout", context);
    }

    public static int getStringID(String name, Context context) {
        return getResId(name, "string", context);
    }

    public static int getDrawableID(String name, Context context) {
        return getResId(name, "drawable", context);
    }

    public static int getColorID(String name, Context context) {
        return getResId(name, "color", context);
    }

    private static int getResId(String name, String type, Context context) {
        // Only the given context's package is searched, so a resource that exists under that name
        // only in another package also gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
