/*
 * Reads device identity from Build and from the network interfaces. getModel and getMacAddress
 * give "" instead of null.
 */
package com.brilerix.fxcenter.framework.utils;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /** The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "" when the system hides it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 with a non-empty hardware address is used; all
                // others are skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x on a byte prints its unsigned value as two lower-case hex digits, so −1
                    // becomes "ff".
                    sb.append(String.format("%02x:", b));
                }
                // Drops the trailing colon left by the loop.
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
