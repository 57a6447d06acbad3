/*
 * Reports app launch, exit, registration, role creation and payments to GismSDK. initAds turns
 * reporting on only when both values read from additionData are present and differ from a decoded
 * value; otherwise doUC is cleared and the payment, register and role methods do nothing.
 * onEvActive and onExit call GismSDK without checking doUC. Payment amounts are the whole price
 * string parsed as a float, and the onEvPay overloads also post the raw price through SdkRequest.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.event.RoleGismEvent;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.SdkRequest;

import java.util.Map;

class UCAds implements IAds {
    /**
     * Cleared by initAds when either value is missing or init throws NumberFormatException;
     * checked by the payment, register and role methods.
     */
    private boolean doUC = true;

    public UCAds() {
    }

    @Override
    public String getPkg(Context context) {
        // Returns a fixed decoded string; overWritePkg returns false for this class.
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void initAds(Context context, String sdkVersion, String pkgId, String tapAppId, Map<String, String> additionData, boolean isDebug) {
        String UC_APP_KEY = additionData.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String UC_APP_ID = additionData.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // A value counts as usable only when it is non-empty and not equal to the decoded string;
        // both checks must pass before init.
        boolean doKey = (TextUtils.isEmpty(UC_APP_KEY) || DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(UC_APP_KEY)) ? false : true;
        boolean doId = (TextUtils.isEmpty(UC_APP_ID) || DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(UC_APP_ID)) ? false : true;
        if (doKey && doId) {
            try {
                // The cast requires context to be an Application instance. The value read as
                // UC_APP_KEY goes to appID, the one read as UC_APP_ID goes to appName, and pkgId
                // is the channel.
                GismSDK.init(GismConfig.newBuilder((Application) context).appID(UC_APP_KEY).appName(UC_APP_ID).appChannel(pkgId).build());
                if (isDebug) {
                    // Debug mode is switched on only after a successful init.
                    GismSDK.debug();
                }
            } catch (NumberFormatException e) {
                doUC = false;
            }
        } else {
            doUC = false;
        }
    }

    @Override
    public void onEvLogin(Activity activity, String userId, String channelId) {
    }

    @Override
    public void onEvActive(Activity activity) {
        // Not gated by doUC, so it calls GismSDK even when init was skipped.
        GismSDK.onLaunchApp();
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void onEvPause(Activity context) {
    }

    @Override
    public void onEvPay(Activity context, String userId, String userName, String orderId, String price) {
        if (doUC) {
            try {
                // The whole price is parsed as a float, so "6.5" reports 6.5; any exception,
                // including a parse failure, is caught and skips the backend post.
                GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.parseFloat(price)).isPaySuccess(true).build());
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String userId, String orderId, String level, String price) {
        if (doUC) {
            try {
                // Same report as onEvPay but nothing is posted to the backend.
                GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.parseFloat(price)).isPaySuccess(true).build());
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
        if (doUC) {
            // userName is passed as the register type, followed by an empty-body backend post.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(userName).build());
            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onExit(Activity context) {
        // Like onEvActive, this runs whether or not init succeeded.
        GismSDK.onExitApp();
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doUC) {
            try {
                // Role id and name go under two decoded keys; the casts keep the chained builder
                // typed as RoleGismEvent.Builder so build returns a role event.
                GismSDK.onEvent(((RoleGismEvent.Builder) ((RoleGismEvent.Builder) GismEventBuilder.onRoleEVent()
                        .putKeyValue(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleId))
                        .putKeyValue(DecryptUtil.decode(new byte[]{}, new byte[]{}), roleName)).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPay(final Activity context, String productId, final String orderId, String price) {
        if (doUC) {
            try {
                GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.parseFloat(price)).isPaySuccess(true).build());
                // This overload posts the raw price through postSignedRequest instead of
                // postRequest.
                SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
