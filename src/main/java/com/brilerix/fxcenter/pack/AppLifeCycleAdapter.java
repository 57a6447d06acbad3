/*
 * Empty implementations of all four AppLifeCycle callbacks, so a subclass overrides only the
 * events it needs and inherits no-ops for the rest.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class AppLifeCycleAdapter implements AppLifeCycle {

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
