// Stand-in for the Weibo ads SDK's WbSDKHelper: with no Weibo service to reach, starting it
// starts nothing.
package com.weibo.ads.sdk;

import android.content.Context;

public class WbSDKHelper {
    public static void init(Context context, WbConfigOptions options) {
    }
}
