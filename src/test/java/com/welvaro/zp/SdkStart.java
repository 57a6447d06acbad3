package com.welvaro.zp;

import android.app.Application;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;
import com.brilerix.fxcenter.pack.DebugConfig;

import java.lang.reflect.Field;

/**
 * Starts the SDK as JHSdkApplication does, past the one step that stops it (G1: SDKConfig reads an
 * asset whose name is hidden): the attach runs until SDKConfig throws, then the rest of the attach
 * is done with an empty SDKConfig (no field set, no hidden name mapped), and the app's onCreate runs.
 */
public final class SdkStart {
    static RuntimeException stop;

    public static void start(Application app) throws Exception {
        // Runs once: a later call returns here, since stop keeps the first attach's exception.
        if (stop != null) {
            return;
        }
        SDKApplication sdkApp = new SDKApplication();
        try {
            sdkApp.proxyAttachBaseContext(app, app.getBaseContext());
            // AssertionError is not a RuntimeException, so it escapes the catch and fails the
            // start.
            throw new AssertionError("SDKConfig no longer stops the start");
        } catch (RuntimeException g1) {
            stop = g1;
        }
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object u = unsafe.get(null);
        // allocateInstance runs no constructor, so no asset is read and every field keeps its
        // default.
        SDKApplication.setSdkConfig((SDKConfig) u.getClass().getMethod("allocateInstance", Class.class)
                .invoke(u, SDKConfig.class));
        SDKApplication.setPlatformConfig(PlatformConfig.init(app));
        Field debug = SDKApplication.class.getDeclaredField("mGDebugConfig");
        debug.setAccessible(true);
        debug.set(null, DebugConfig.create(app));
        sdkApp.proxyOnCreate(app);
    }
}
