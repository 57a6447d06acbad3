package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * The platform the SDK runs on: its own ({@link SdkManager}) or a channel's, built by reflection
 * with an {@code OpenBean}. SdkAdapter hands it the game's calls and registers it on the Bus, so
 * an implementation converts its own events there into the results the game's callbacks receive.
 */
public interface PlatformSdk {
    /**
     * Each lifecycle call mirrors the game activity's callback of the same name.
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * SdkManager answers init by posting an InitEvent on the Bus rather than returning a value.
     */
    void init(Activity activity);

    /**
     * Login, switch, pay and exit return nothing; their results are posted on the Bus.
     */
    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    /** A price the platform sets before the order is made, or null for none. */
    String prePay(Activity activity);

    void pay(Activity activity, HashMap<String, String> params);

    /**
     * The own platform does nothing here.
     */
    void submitInfo(Activity activity, HashMap<String, String> params);

    void exitGame(Activity activity);
}
