/*
 * Exposes the SDK's public entry points as a single shared object, with each call forwarded to one
 * JHSdkImpl. Most methods print a log entry first and then delegate unchanged. Payment and
 * role-info submission differ: they first go through the info object's debugParam confirmation,
 * and forward only after onConfirm runs and checkParam passes. Payment also keeps a process-wide
 * timestamp that rejects calls arriving too soon after the previous accepted one.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.JHSdkImpl;

public class JHSdkApi implements IJHSdk {
    private static final String TAG = DecryptUtil.decode(new byte[]{}, new byte[]{});

    /**
     * Minimum gap in milliseconds between two accepted sdkPay calls.
     */
    private static final long PAY_CALL_INTERVAL = 1500;
    /**
     * Holds the time of the last accepted payment call. It starts at 0, so the first call always
     * passes, because currentTimeMillis is far larger than 1500.
     */
    private static long sLastPayCallTime = 0;

    /**
     * Returning SingletonHolder.INSTANCE loads the holder class on first use, and the JVM's
     * class-initialisation rules create exactly one JHSdkApi even under concurrent first calls.
     */
    static public JHSdkApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Public and static, so it is created when the class loads and other classes can share it.
     */
    public static JHLog logger = LogFactory.getLog(DecryptUtil.decode(new byte[]{}, new byte[]{}), true);

    /**
     * The single delegate for every API call. Because this object is a singleton, the whole
     * process shares one JHSdkImpl.
     */
    private JHSdkImpl mSDKCore = new JHSdkImpl();

    @Override
    public boolean isPhoneBindShow() {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        return mSDKCore.isPhoneBindShow();
    }

    @Override
    public void sdkEventPost(Activity activity, String eventName, String eventDataJson, JHCallback callback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkEventPost(activity, eventName, eventDataJson, callback);
    }

    @Override
    public void sdkGameExit(Activity activity, JHCallback appCallback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkGameExit(activity, appCallback);
    }

    @Override
    public String sdkGetConfig(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        return mSDKCore.sdkGetConfig(activity);
    }

    @Override
    public void sdkInit(Activity activity, String productCode, JHCallback callback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkInit(activity, productCode, callback);
    }

    @Override
    public void sdkLogin(Activity activity, JHCallback callback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkLogin(activity, callback);
    }

    @Override
    public void sdkLogout(Activity mainAct) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkLogout(mainAct);
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnConfigurationChanged(activity, newConfig);
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnCreate(activity);
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnDestroy(activity);
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent newIntent) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnNewIntent(activity, newIntent);
    }

    @Override
    public void sdkOnPause(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnPause(activity);
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnRestart(activity);
    }

    @Override
    public void sdkOnResume(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnResume(activity);
    }

    @Override
    public void sdkOnStart(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnStart(activity);
    }

    @Override
    public void sdkOnStop(Activity activity) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnStop(activity);
    }

    @Override
    public void sdkPay(Activity mainAct, final JHPayInfo payInfo, final JHPayCallback callback) {
        logger.print(DecryptUtil.decode(new byte[]{},
                new byte[]{}));

        long currentTime = System.currentTimeMillis();
        // For example, with a last accepted call at 10000 ms, a call at 11000 ms gives a gap of
        // 1000, which is below 1500, so it fails. The timestamp is not updated on rejection, so a
        // further call at 11600 ms gives a gap of 1600 and passes.
        if (currentTime - sLastPayCallTime < PAY_CALL_INTERVAL) {
            callback.onFail(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Recorded before the confirmation step, so a call that is later cancelled or fails
        // checkParam still starts a new 1500 ms window.
        sLastPayCallTime = currentTime;

        // The payment only continues inside onConfirm, so whether and when the callback fires
        // depends on how debugParam invokes its ConfirmCallback.
        payInfo.debugParam(mainAct, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (payInfo.checkParam()) {
                    mSDKCore.sdkPay(mainAct, payInfo, callback);
                } else {
                    callback.onFail(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Nothing is reported on cancel, so the JHPayCallback receives neither success nor
            // failure in that case.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void sdkPhoneBind(Activity activity, JHCallback appCallback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkPhoneBind(activity, appCallback);
    }

    @Override
    public void sdkSubmitInfo(Activity mainAct, final JHSubmitInfo submitInfo, final JHCallback callback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        // Mirrors sdkPay's confirm-then-validate flow but has no call-rate limit.
        submitInfo.debugParam(mainAct, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (submitInfo.checkParam()) {
                    mSDKCore.sdkSubmitInfo(mainAct, submitInfo, callback);
                } else {
                    // Unlike the payment path, this failure carries the numeric code 102 along
                    // with the message.
                    callback.onFail(102, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Cancelling leaves the JHCallback uninvoked.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Delegates directly, without printing a log entry first.
     */
    @Override
    public void sdkSubmitPropInfo(Activity activity, JHSubmitPropInfo info, JHCallback callback) {
        mSDKCore.sdkSubmitPropInfo(activity, info, callback);
    }

    @Override
    public void sdkSwitchAccount(Activity activity, JHCallback callback) {
        logger.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkSwitchAccount(activity, callback);
    }

    /**
     * Stores the callback through the delegate only, with no logging.
     */
    @Override
    public void setLogoutCallback(JHLogoutCallback callback) {
        mSDKCore.setLogoutCallback(callback);
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private JHSdkApi() {

    }

    /**
     * Because the nested class is initialised only when INSTANCE is first read, creation of
     * JHSdkApi is deferred until getInstance is called.
     */
    public static class SingletonHolder {
        private static final JHSdkApi INSTANCE = new JHSdkApi();

        private SingletonHolder() {

        }
    }
}
