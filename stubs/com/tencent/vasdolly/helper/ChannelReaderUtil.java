// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:helper), which reads the channel
// written into a signed APK. The APK this build makes carries no channel, so it gives null.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
