// Stand-in for the Baidu tracking SDK's BaiduAction: takes the settings and actions the game
// reports; with no Baidu service to reach, it reports nothing.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

public class BaiduAction {
    public static void setPrintLog(boolean printLog) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void init(Context context, long appId, String secretKey) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
