// Stand-in for the Android_CN_OAID library's DeviceID. The OAID comes from a phone maker's
// identifier service, and none is reachable here, so every request answers "no OAID" (an error).
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new Exception("no OAID service on this device"));
    }
}
