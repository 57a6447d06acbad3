package com.brilerix.fxcenter.framework;

import android.app.Application;

import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * Readies the framework for the app: the utilities' context, the HTTP layer and the debug (log)
 * switch.
 */
public final class JHFramework {
    private static boolean debug;

    private JHFramework() {
    }

    /**
     * Run once from the Application before the utilities or HTTP layer are used. The debug flag
     * lives only in memory and is set afresh at each process start.
     */
    public static void globalReady(Application application, boolean debug) {
        Utils.init(application);
        x.Ext.init(application);
        x.Ext.setDebug(debug);
        JHFramework.debug = debug;
    }

    /** The debug switch: JHLog prints and the bus logs its deliveries only while it is on. */
    public static boolean isDebug() {
        return debug;
    }
}
