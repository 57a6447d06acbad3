/*
 * Returns true as soon as one of three checks hits. It first tests the build's identity strings
 * for emulator markers, then the existence of known emulator files, and last whether the device
 * reports no light sensor.
 */
package com.brilerix.fxcenter.framework.safe;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * Emulator ("模拟器") check: the build's marks of the SDK emulator and of the common PC emulators,
 * their device files, and no light sensor.
 */
public final class VerifyMnqUtils {
    /**
     * Only the existence of each path matters; nothing is read from it.
     */
    private static final String[] FILES = {
            "/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/system/bin/nox-prop", "/system/bin/ldinit", "/system/bin/microvirtd",
            "/system/lib/libdroid4x.so", "/data/.bluestacks.prop", "/system/bin/androVM-prop"};

    private VerifyMnqUtils() {
    }

    public static boolean verifyMnq(Activity activity) {
        // The build fields are joined and lower-cased once, so each marker is one case-insensitive
        // substring test. The two prefix tests on FINGERPRINT use its original case.
        String build = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.MANUFACTURER + "|" + Build.BRAND
                + "|" + Build.DEVICE + "|" + Build.PRODUCT + "|" + Build.HARDWARE).toLowerCase();
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || build.contains("emulator") || build.contains("android sdk built for")
                || build.contains("genymotion") || build.contains("goldfish") || build.contains("ranchu")
                || build.contains("vbox86") || build.contains("nox") || build.contains("ttvm")
                || build.contains("sdk_gphone") || build.contains("google_sdk")) {
            return true;
        }
        for (String path : FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service gives false; only a service that reports no light sensor counts
        // as a hit.
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }
}
