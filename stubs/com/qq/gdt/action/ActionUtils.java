// Stand-in for the Tencent GDT action SDK's ActionUtils: takes the game events (login, purchase,
// register, role creation); with no GDT service to reach, it reports nothing.
package com.qq.gdt.action;

public class ActionUtils {
    public static void onLogin(String method, boolean success) {
    }

    public static void onPurchase(String contentType, String contentName, String contentId,
            int contentNumber, String paymentChannel, String currency, int amount, boolean success) {
    }

    public static void onRegister(String method, boolean success) {
    }

    public static void onCreateRole(String roleId) {
    }
}
