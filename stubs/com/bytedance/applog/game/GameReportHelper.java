// Stand-in for the ByteDance AppLog SDK's GameReportHelper: takes the game events (login,
// purchase, register, role creation); with no ByteDance service to reach, it reports nothing.
package com.bytedance.applog.game;

public class GameReportHelper {
    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId,
            int contentNumber, String paymentChannel, String currency, boolean success, int amount) {
    }

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }
}
