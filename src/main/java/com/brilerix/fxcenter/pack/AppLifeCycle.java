/*
 * Contract for Application lifecycle callbacks: attach with a base context, creation, termination
 * and configuration changes.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface AppLifeCycle {

    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);
}
