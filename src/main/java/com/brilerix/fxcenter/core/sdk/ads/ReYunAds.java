/*
 * Sends registration, login, role creation and payment events to the ReYun Tracking SDK on behalf
 * of JHAds. initAds needs an app key from the extras map; without one, Tracking is never
 * initialised and doReYun turns every later event into a no-op. Payment amounts are parsed as
 * floats. A parse or SDK failure is caught and printed, so it never reaches the caller.
 * Activation, pause, resume and exit are ignored.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.SdkRequest;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Description  : 热云广告类
 */
class ReYunAds implements IAds {
    /**
     * True until initAds finds no app key, so events arriving before initAds are still sent to
     * Tracking.
     */
    private boolean doReYun = true;

    public ReYunAds() {
    }

    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> objMap, boolean isDebugMode) {
        String appKey = objMap.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // An oaid supplied by the caller is kept; only an empty one is replaced by the value
        // DeviceIdentifier reads from the device.
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdentifier.getOAID(context);
        }
        if (!TextUtils.isEmpty(appKey)) {
            InitParameters params = new InitParameters();
            params.appKey = appKey;
            params.channelId = channelId;
            params.oaid = oaid;

            // The context must be the Application object itself; passing an Activity or another
            // Context here throws ClassCastException.
            Tracking.initWithKeyAndChannelId((Application) context, params);
            // Debug mode is only ever switched on here, never explicitly off.
            if (isDebugMode) {
                Tracking.setDebugMode(isDebugMode);
            }
        } else {
            doReYun = false;
        }
    }

    @Override
    public String getPkg(Context context) {
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void onEvActive(Activity activity) {
    }

    @Override
    public void onEvPause(Activity activity) {
    }

    @Override
    public void onEvResume(Activity activity) {
    }

    @Override
    public void onEvPay(Activity mActivity, String orderID, String productID, String currencyType, String amount) {
        if (doReYun) {
            try {
                // Float.valueOf throws on a null or non-numeric amount such as "6 yuan". The catch
                // below then skips both setPayment and the SdkRequest post, so the payment is
                // neither tracked nor posted.
                float numPrice = Float.valueOf(amount);
                Tracking.setPayment(orderID, currencyType, DecryptUtil.decode(new byte[]{}, new byte[]{}), numPrice);
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderID, String productID, String currencyType, String amount) {
        if (doReYun) {
            try {
                float numPrice = Float.valueOf(amount);
                Tracking.setPayment(orderID, currencyType, DecryptUtil.decode(new byte[]{}, new byte[]{}), numPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String cuId, String channelName) {
        if (doReYun) {
            // The account id given to Tracking is channelName; cuId is not passed on.
            Tracking.setRegisterWithAccountID(channelName);
            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doReYun) {
            // Builds a single-entry map with roleId under a fixed key and sends it as a custom
            // event; roleName is not used.
            HashMap map = new HashMap<>();

            map.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleId);

            Tracking.setEvent(DecryptUtil.decode(new byte[]{}, new byte[]{}), map);
        }
    }

    @Override
    public void onEvLogin(Activity activity, String cuId, String channelName) {
        if (doReYun) {
            // As in onEvRegister, Tracking receives channelName rather than cuId.
            Tracking.setLoginSuccessBusiness(channelName);
        }
    }

    @Override
    public void onExit(Activity activity) {
    }

    @Override
    public void onEvPay(Activity activity, String productId, String currencyType, String amount) {
        if (doReYun) {
            try {
                float numPrice = Float.valueOf(amount);
                // This overload has no order id, so the current time in milliseconds, converted to
                // a string, is used as the transaction id; two calls in the same millisecond get
                // the same id.
                Tracking.setPayment(System.currentTimeMillis() + "", currencyType, DecryptUtil.decode(new byte[]{}, new byte[]{}), numPrice);
                SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
