package com.brilerix.fxcenter.framework.xutils;

import android.app.Application;

import org.xutils.ImageManager;

/**
 * The fork's entry points. Ext.init must run once, in Application.onCreate, before any request:
 * org.xutils, which does the work, keeps its cookies in the app's database.
 */
public final class x {
    /**
     * One manager for the whole process; http() always returns this same instance.
     */
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    /** Images bound into an ImageView or loaded to a cache file, by org.xutils. */
    public static ImageManager image() {
        // Served by org.xutils directly; nothing is added here.
        return org.xutils.x.image();
    }

    public static class Ext {

        public static void init(Application app) {
            org.xutils.x.Ext.init(app);
        }

        public static void setDebug(boolean debug) {
            org.xutils.x.Ext.setDebug(debug);
        }
    }
}
