/*
 * Declares the service contract a game calls for this SDK: initialization with an app key, account
 * actions, payment, event and info reporting, config lookup and in-game exit. Most operations
 * report their outcome through a JHCallback or JHPayCallback passed with the call, and the host
 * Activity's lifecycle events are forwarded through the matching sdkOn methods.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;

/**
 * Every method takes the calling Activity except isPhoneBindShow and setLogoutCallback; sdkLogout
 * has no callback parameter, and a JHLogoutCallback is registered separately through
 * setLogoutCallback.
 */
public interface IJHSdk {
    /**
     * SDK初始化
     * @param activity activity
     * @param appKey key
     * @param callback 初始化结果回调
     */
    void sdkInit(Activity activity, String appKey, JHCallback callback);
    /**
     * 是否展示手机号绑定
     * @return true=展示，false=不展示
     */
    boolean isPhoneBindShow();


    /**
     * 登录
     */
    void sdkLogin(Activity activity, JHCallback callback);
    /**
     * 切换账号
     */
    void sdkSwitchAccount(Activity activity, JHCallback callback);
    /**
     * 登出
     */
    void sdkLogout(Activity activity);
    /**
     * 设置注销登录回调
     */
    void setLogoutCallback(JHLogoutCallback logoutCallback);
    /**
     * 手机号绑定
     */
    void sdkPhoneBind(Activity activity, JHCallback callback);
    /**
     * 支付
     */
    void sdkPay(Activity activity, JHPayInfo payInfo, JHPayCallback callback);
    /**
     * 事件上报
     */
    void sdkEventPost(Activity activity, String eventName, String eventParam, JHCallback callback);
    /**
     * 提交的用户参数
     */
    void sdkSubmitInfo(Activity activity, JHSubmitInfo submitInfo, JHCallback callback);
    /**
     * 提交角色道具信息
     */
    void sdkSubmitPropInfo(Activity activity, JHSubmitPropInfo submitInfo, JHCallback callback);
    /**
     * 获取配置
     */
    String sdkGetConfig(Activity activity);
    /**
     * 游戏内退出
     */
    void sdkGameExit(Activity activity, JHCallback callback);

    /** 以下是Activity生命周期函数，请在原始Activity的生命周期中一一调用，例如Activity的onCreate中调用 sdkOnCreate */
    void sdkOnCreate(Activity activity);
    void sdkOnStart(Activity activity);
    void sdkOnResume(Activity activity);
    void sdkOnPause(Activity activity);
    void sdkOnStop(Activity activity);
    void sdkOnRestart(Activity activity);
    void sdkOnDestroy(Activity activity);
    /**
     * Takes the same arguments as Activity.onActivityResult, to be passed through unchanged from
     * the host's override.
     */
    void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    /**
     * Mirrors Activity.onRequestPermissionsResult; permissions and grantResults are parallel
     * arrays of equal length.
     */
    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void sdkOnNewIntent(Activity activity, Intent intent);
    /**
     * Receives the new Configuration the host Activity was given in onConfigurationChanged.
     */
    void sdkOnConfigurationChanged(Activity activity, Configuration newConfig);
}
