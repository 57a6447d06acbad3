/*
 * Application subclass that passes each of its lifecycle callbacks to one SDKApplication after the
 * framework's own handling. It runs the super call first in every override, so the base context
 * and the Application state are set before the SDK proxy sees them.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKApplication;

public class JHSdkApplication extends Application {
    /**
     * Built by the field initialiser during construction, so it exists before attachBaseContext is
     * called.
     */
    private SDKApplication sdkApp = new SDKApplication();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes both this Application and the raw base context to the proxy.
        sdkApp.proxyAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkApp.proxyOnConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdkApp.proxyOnCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sdkApp.proxyOnTerminate();
    }
}
