/*
 * Forwards the host app's login, register, role and payment events to the AppLog reporting library
 * through GameReportHelper. initAds reads an app key from additionData and either configures and
 * starts AppLog or clears doTT, which the login, pay, register and role methods check before
 * reporting. The payment methods parse the part of the price string before a decoded separator for
 * the purchase report, and the two onEvPay overloads also send the raw price to the backend
 * through SdkRequest. getPkg derives a package id from the HumeSDK channel, with the SDK config as
 * fallback.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.SdkRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TouTiaoAds implements IAds {
    /**
     * Starts true and is cleared only by initAds when the app key is missing, which turns every
     * gated event method into a no-op.
     */
    private boolean doTT = true;
    private boolean isInit = false;

    public TouTiaoAds() {
    }

    @Override
    public String getPkg(Context context) {
        // An empty or null channel from HumeSDK falls back to the package id held in the SDK
        // config.
        String zipName = HumeSDK.getChannel(context);
        if (TextUtils.isEmpty(zipName)) {
            return SDKApplication.getSdkConfig().getPkgId();
        }
        // A decoded marker is stripped from the channel string so the rest can be parsed as JSON;
        // if parsing or the key lookup fails, that stripped text itself is returned as the package
        // id.
        String channelJson = zipName.replace(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        try {
            return new JSONObject(channelJson).getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
            return channelJson;
        }
    }

    @Override
    public void initAds(Context context, String sdkVersion, String pkgId, String tapAppId, Map<String, String> additionData, boolean isDebug) {
        Log.d(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // The app key comes from additionData under a decoded key name; an empty or missing value
        // disables reporting for the whole object.
        String APP_KEY = additionData.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(APP_KEY)) {
            Log.d(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            doTT = false;
            return;
        }
        Log.d(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
        InitConfig config = new InitConfig(APP_KEY, sdkVersion);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoTrackEnabled(true);
        // Debug builds route library logs to Log.d with a prefix and send payloads unencrypted and
        // uncompressed, while release builds turn logging off and encryption and compression on.
        if (isDebug) {
            config.setLogEnable(true);
            config.setLogger(new ILogger() {
                public void log(String msg, Throwable throwable) {
                    Log.d(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}) + msg);
                }
            });
            AppLog.setEncryptAndCompress(false);
        } else {
            config.setLogEnable(false);
            AppLog.setEncryptAndCompress(true);
        }
        // AppLog is started with the activity currently tracked by JHSdkImpl, after all config
        // settings above have been applied.
        AppLog.init(context, config, JHSdkImpl.getCurrentActivity());
    }

    @Override
    public void onEvLogin(Activity context, String userId, String channelId) {
        if (doTT) {
            // Only channelId is reported, with the success flag set to true; userId is not passed
            // on.
            GameReportHelper.onEventLogin(channelId, true);
        }
    }

    @Override
    public void onEvPause(Activity context) {
        Log.d(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onEvResume(Activity context) {
    }

    @Override
    public void onEvPay(Activity context, String userId, String userName, String orderId, String price) {
        if (doTT) {
            try {
                // Only the text before the first decoded separator is kept, so a price whose
                // prefix is "30" yields orderPrice "30" and amount 30; a non-numeric prefix throws
                // NumberFormatException, which is caught, so neither the report nor the backend
                // post is made.
                String orderPrice = price.substring(0, price.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                int amount = Integer.parseInt(orderPrice);
                String currencyType = DecryptUtil.decode(new byte[]{}, new byte[]{});
                // userName fills the first two arguments and orderId the fifth, with quantity 1
                // and success true.
                GameReportHelper.onEventPurchase(userName, userName, orderPrice, 1, orderId, currencyType, true, amount);
                // The backend receives the full original price string, not the trimmed orderPrice.
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String userId, String orderId, String level, String price) {
        if (doTT) {
            try {
                String orderPrice = price.substring(0, price.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                // Same trimming and parsing as onEvPay but with no backend post; orderId fills the
                // first two arguments and level the fifth.
                GameReportHelper.onEventPurchase(orderId, orderId, orderPrice, 1, level, DecryptUtil.decode(new byte[]{}, new byte[]{}), true, Integer.parseInt(orderPrice));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity context, String userName, String viaType) {
        if (doTT) {
            GameReportHelper.onEventRegister(userName, true);
            // Registration is reported with userName, then an empty body is posted to the backend.
            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onExit(Activity context) {
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doTT) {
            GameReportHelper.onEventCreateGameRole(roleId);
        }
    }

    @Override
    public void onEvPay(final Activity context, String productId, final String orderId, String price) {
        if (doTT) {
            try {
                String orderPrice = price.substring(0, price.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                int amount = Integer.parseInt(orderPrice);
                String currencyType = DecryptUtil.decode(new byte[]{}, new byte[]{});
                GameReportHelper.onEventPurchase(productId, productId, orderPrice, 1, orderId, currencyType, true, amount);
                // Unlike the five-argument onEvPay, this overload posts through
                // SdkRequest.postSignedRequest; productId fills the first two purchase arguments.
                SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvActive(Activity activity) {
    }

    @Override
    public boolean overWritePkg() {
        // Returns true, whereas UCAds and WBAds return false here.
        return true;
    }
}
