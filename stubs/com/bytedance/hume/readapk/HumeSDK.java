// Stand-in for the ByteDance Hume SDK's HumeSDK, which reads the channel that ByteDance's packer
// writes into the APK. No such channel is written into this build, so it gives the "none" answer.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
