package com.brilerix.fxcenter.framework;

import android.app.Application;

import com.brilerix.fxcenter.framework.utils.Utils;

/**
 * Readies the framework for the app: the utilities' context and the debug (log) switch.
 */
public final class JHFramework {
    private static boolean debug;

    private JHFramework() {
    }

    public static void globalReady(Application application, boolean debug) {
        Utils.init(application);
        JHFramework.debug = debug;
    }

    /** The debug switch: JHLog prints and the bus logs its deliveries only while it is on. */
    public static boolean isDebug() {
        return debug;
    }
}
