// Stand-in for the Kwai (Kuaishou) monitor SDK's TurboAgent: takes the page and game events; with
// no Kwai service to reach, it reports nothing.
package com.kwai.monitor.log;

import android.app.Activity;

public class TurboAgent {
    public static void init(TurboConfig config) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPay(int amount) {
    }

    public static void onRegister() {
    }

    public static void onGameCreateRole(String roleId) {
    }
}
