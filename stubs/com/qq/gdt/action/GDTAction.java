// Stand-in for the Tencent GDT action SDK's GDTAction: with no GDT service to reach, it starts
// nothing and reports nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey,
            ChannelType channelType, String channelId) {
    }

    public static void logAction(String actionType) {
    }

    public static void setUserUniqueId(String userId) {
    }
}
