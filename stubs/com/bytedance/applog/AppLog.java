// Stand-in for the ByteDance AppLog SDK's AppLog: with no ByteDance service to reach, starting it
// starts nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
    }
}
