/*
 * Forwards game events to Baidu's BaiduAction tracking SDK. initAds reads an app id and an API key
 * from the parameter map and rejects either one if it is empty or equals a decoded sentinel value.
 * It then loads a native library and initialises the SDK, and any rejection or parse failure
 * clears doBD. Every event method except onEvActive checks doBD before logging. The payment
 * handlers convert the amount to cents before logging; two of them, and registration, also report
 * through SdkRequest.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.SdkRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度统计
 */
class BDAds implements IAds {


    /**
     * Starts true, so events that arrive before initAds still attempt to log; initAds sets it
     * false when the credentials are unusable or the app id is not numeric.
     */
    private boolean doBD = true;

    public BDAds() {}

    @Override
    public String getPkg(Context context) {
        // Returns the same decoded string whatever context is passed.
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void initAds(Context context, String sdkid, String gameId, String serverId, Map<String, String> param, boolean isDebug) {

        String bdAppId = param.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String apiKey = param.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // Both credentials must pass this check (non-empty and not the decoded sentinel), or
        // tracking is disabled for the whole session.
        boolean canSetAppId = !TextUtils.isEmpty(bdAppId)
                && !DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(bdAppId);
        boolean canSetAppKey = !TextUtils.isEmpty(apiKey)
                && !DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(apiKey);

        if (canSetAppId && canSetAppKey) {
            try {
                System.loadLibrary(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                BaiduAction.setPrintLog(isDebug);
                BaiduAction.enableClip(false);
                // Long.parseLong throws NumberFormatException for a non-numeric id such as "12ab",
                // which clears doBD; the native library load and the log settings above have
                // already run by then.
                BaiduAction.init(context, Long.parseLong(bdAppId), apiKey);
            } catch (NumberFormatException e) {
                doBD = false;
            }
        } else {
            doBD = false;
        }
    }

    @Override
    public void onEvActive(Activity context) {
        // Runs even when initAds disabled tracking, because doBD is not checked here.
        BaiduAction.setPrivacyStatus(1);
    }

    @Override
    public void onEvResume(Activity context) {

    }

    @Override
    public void onEvLogin(Activity context, String zoneId, String userId) {
        if (doBD) {
            // The userId goes under a decoded key; any exception from the JSON object or the SDK
            // is printed and the event is dropped.
            JSONObject property = new JSONObject();
            try {
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userId);
                BaiduAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}), property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPay(Activity context, String zoneId, String userId, String productName, String money_Amount) {
        if (doBD) {
            try {
                // The text before the decoded unit marker is read as whole units and multiplied by
                // 100, so "30" followed by the marker gives 3000 cents. A missing marker makes
                // indexOf return -1 and substring throw; the catch absorbs it, so nothing is
                // logged or posted.
                int indexUnit = money_Amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                int cents = Integer.parseInt(money_Amount.substring(0, indexUnit)) * 100;
                JSONObject property = new JSONObject();
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), cents);
                BaiduAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}), property);
                // Reached only if the log call succeeded, and it sends the original unparsed
                // amount string.
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), money_Amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity context, String zoneId, String userId) {
        if (doBD) {
            JSONObject property = new JSONObject();
            try {
                // A JSONException here is only printed; the event is still logged and posted,
                // unlike the payment handlers, where any exception skips every later step.
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), zoneId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}), property);

            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvPay(Activity context, String userId, String productName, String money_Amount) {
        if (doBD) {
            try {
                int indexUnit = money_Amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                int cents = Integer.parseInt(money_Amount.substring(0, indexUnit)) * 100;
                JSONObject property = new JSONObject();
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), cents);
                BaiduAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}), property);
                // The same steps as the five-argument overload, except that the server report goes
                // through postSignedRequest.
                SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), money_Amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity context, String zoneId, String userId, String productName, String money_Amount) {
        if (doBD) {
            try {
                int indexUnit = money_Amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // Logs the same purchase event as onEvPay but sends nothing through SdkRequest.
                int cents = Integer.parseInt(money_Amount.substring(0, indexUnit)) * 100;
                JSONObject property = new JSONObject();
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), cents);
                BaiduAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}), property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRoleCreate(Activity context, String roleId, String roleName) {
        if (doBD) {
            try {
                JSONObject property = new JSONObject();
                // Both role fields go into one property object, so a failure on either one skips
                // the log call.
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleId);
                property.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleName);
                BaiduAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}), property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPause(Activity context) {
    }

    @Override
    public boolean overWritePkg() {
        // BDAds returns false, whereas GDTAds returns true and derives its package id from the
        // install channel.
        return false;
    }

    @Override
    public void onExit(Activity context) {
        // 没有退出统计功能， 忽略
    }
}
