package com.brilerix.fxcenter.framework.utils;

import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** The versionName of an installed package, or "" when it can't be read. */
    public static String getAppVersionName(String packageName) {
        try {
            String name = Utils.getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
