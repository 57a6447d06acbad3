// Stand-in for the Android_CN_OAID library's DeviceIdentifier: the ids Android itself gives (the
// Android ID; the IMEI where Android still lets an app read it), and no OAID, since no phone
// maker's identifier service is reachable here.
package com.github.gzuliyujiang.oaid;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIdentifier {
    /** Nothing to prepare: there is no OAID service to bind to. */
    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }

    /** The IMEI, readable only before Android 10 and with READ_PHONE_STATE granted; else "". */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        if (Build.VERSION.SDK_INT >= 29 || context.checkCallingOrSelfPermission(
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm == null ? null : tm.getDeviceId();
        return imei == null ? "" : imei;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
