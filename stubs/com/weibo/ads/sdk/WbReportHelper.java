// Stand-in for the Weibo ads SDK's WbReportHelper: takes the game events (login, activation,
// purchase, register, role creation); with no Weibo service to reach, it reports nothing.
package com.weibo.ads.sdk;

public class WbReportHelper {
    public static void onEventLogin() {
    }

    public static void onEventActivate() {
    }

    public static void onEventPurchase(String amount) {
    }

    public static void onEventRegister() {
    }

    public static void onEventCreateRole() {
    }
}
