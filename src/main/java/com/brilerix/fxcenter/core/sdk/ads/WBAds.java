/*
 * Reports activation, login, registration, role creation and purchases to the WbSDKHelper and
 * WbReportHelper library. initAds starts the library only when the app key read from additionData
 * is non-empty and differs from a decoded value; otherwise doWB is cleared and every event method
 * becomes a no-op. Purchases pass the price string through unchanged, and the two onEvPay
 * overloads also post it to the backend through SdkRequest, one plain and one signed. getPkg
 * returns a fixed decoded string and overWritePkg returns false.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.SdkRequest;
import com.weibo.ads.sdk.WbConfigOptions;
import com.weibo.ads.sdk.WbReportHelper;
import com.weibo.ads.sdk.WbSDKHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WBAds implements IAds {
    /**
     * Starts true; initAds clears it when the key is unusable or init throws
     * NumberFormatException, and each event method except the empty ones checks it.
     */
    private boolean doWB = true;

    public WBAds() {
    }

    @Override
    public String getPkg(Context context) {
        // Returns a fixed decoded string rather than reading anything from context.
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void initAds(Context context, String sdkVersion, String pkgId, String appId, Map<String, String> additionData, boolean isDebug) {
        String WB_APP_KEY = additionData.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String WB_CHANNEL = additionData.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // The key is usable only when it is non-empty and not equal to the decoded string.
        boolean doKey = !TextUtils.isEmpty(WB_APP_KEY) && !DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(WB_APP_KEY);
        if (TextUtils.isEmpty(WB_CHANNEL)) {
            // A missing channel becomes an empty string so WbConfigOptions never receives null for
            // it.
            WB_CHANNEL = "";
        }
        if (doKey) {
            try {
                // Debug mode and library logging both follow isDebug; play tracking is turned on
                // in all cases.
                WbSDKHelper.init(context, new WbConfigOptions(WB_APP_KEY, WB_CHANNEL).setEnablePlay(true).setDebug(isDebug).setEnableLog(isDebug));
            } catch (NumberFormatException e) {
                doWB = false;
            }
        } else {
            doWB = false;
        }
    }

    @Override
    public void onEvLogin(Activity context, String userId, String channelId) {
        if (doWB) {
            JSONObject object = new JSONObject();
            try {
                object.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), channelId);
                // The login report takes no arguments, so channelId does not reach the library.
                WbReportHelper.onEventLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvActive(Activity activity) {
        if (doWB) {
            WbReportHelper.onEventActivate();
        }
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void onEvPause(Activity context) {
    }

    @Override
    public void onEvPay(Activity context, String userId, String userName, final String orderId, String price) {
        if (doWB) {
            try {
                // The price string goes to the library as is, with no parsing; the backend post
                // follows only if the report does not throw.
                WbReportHelper.onEventPurchase(price);
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String userId, String serverId, String level, String price) {
        if (doWB) {
            try {
                // Reports the purchase only, with nothing posted to the backend.
                WbReportHelper.onEventPurchase(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvResume(Activity context) {
    }

    @Override
    public void onEvRegister(Activity context, String userName, String viaType) {
        if (doWB) {
            JSONObject object = new JSONObject();
            try {
                object.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userName);
                // Registration is reported without arguments, then an empty body is posted to the
                // backend.
                WbReportHelper.onEventRegister();
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity context) {
    }

    @Override
    public void onRoleCreate(Activity context, String roleId, String roleName) {
        if (doWB) {
            try {
                JSONObject object = new JSONObject();
                object.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleId);
                object.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleName);
                // The role report takes no arguments, so roleId and roleName do not reach the
                // library.
                WbReportHelper.onEventCreateRole();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPay(Activity context, String productId, final String orderId, String price) {
        if (doWB) {
            try {
                WbReportHelper.onEventPurchase(price);
                // This overload posts the raw price through postSignedRequest instead of
                // postRequest.
                SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
