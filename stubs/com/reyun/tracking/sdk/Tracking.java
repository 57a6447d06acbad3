// Stand-in for the Reyun tracking SDK's Tracking: takes the game events (register, login,
// payment, custom events); with no Reyun service to reach, it reports nothing.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.Map;

public class Tracking {
    public static void initWithKeyAndChannelId(Application application, InitParameters params) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType,
            float amount) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setEvent(String eventName, Map<String, Object> params) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }
}
