// Stand-in for the Gism (UC/Alibaba) SDK's GismSDK: takes the app's launch, exit and events; with
// no Gism service to reach, it reports nothing.
package com.gism.sdk;

public class GismSDK {
    public static void init(GismConfig config) {
    }

    public static void debug() {
    }

    public static void onLaunchApp() {
    }

    /** Takes any event built by GismEventBuilder. */
    public static void onEvent(Object event) {
    }

    public static void onExitApp() {
    }
}
