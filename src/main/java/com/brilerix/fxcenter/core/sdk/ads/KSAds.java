/*
 * Reports registration, role creation, payments and page pause/resume to the TurboAgent SDK as one
 * IAds implementation driven by JHAds. initAds checks an app id and an app name taken from the
 * extras map. If either is missing, TurboAgent is never initialised and the doKS flag turns every
 * later event into a no-op. Payment events also post the amount through SdkRequest, except in the
 * NoReport variant.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.SdkRequest;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

/**
 * Description  : 快手广告类
 */

class KSAds implements IAds {
    /**
     * Starts true, so events arriving before initAds still reach TurboAgent; only a failed config
     * check in initAds clears it, and nothing sets it back.
     */
    private boolean doKS = true;

    public KSAds() {
    }

    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> objMap, boolean isDebugMode) {
        String ksAppId = objMap.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String ksAppName = objMap.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        // A value counts as present only if it is non-empty and differs from a fixed placeholder
        // string; both values must pass for TurboAgent to be initialised.
        boolean hasAppId = !(TextUtils.isEmpty(ksAppId) || DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(ksAppId));
        boolean hasAppName = !(TextUtils.isEmpty(ksAppName) || DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(ksAppName));
        if (!(hasAppId && hasAppName)) {
            doKS = false;
        } else {
            // The channel given to TurboAgent is channelId; the appId argument from JHAds is not
            // used here.
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(ksAppId)
                    .setAppName(ksAppName)
                    .setAppChannel(channelId)
                    .setEnableDebug(isDebugMode)
                    .build());
        }
    }

    @Override
    public String getPkg(Context context) {
        // Ignores context and returns a fixed decoded string.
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
        if (doKS) {
            TurboAgent.onPagePause(activity);
        }
    }

    @Override
    public void onEvResume(Activity activity) {
        if (doKS) {
            TurboAgent.onPageResume(activity);
        }
    }

    @Override
    public void onEvPay(Activity mActivity, String orderID, String productID, String currencyType, String amount) {
        if (doKS) {
            // TurboAgent takes an int, so amount is cut at the first occurrence of a fixed
            // separator and only the part before it is parsed. amount must contain that separator
            // after a numeric prefix; otherwise substring or parseInt throws out of this method.
            TurboAgent.onPay(Integer.parseInt(amount.substring(0, amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})))));
            // Unlike onEvPayNoReport, this also posts the full amount string through SdkRequest.
            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), amount);
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderID, String productID, String currencyType, String amount) {
        if (doKS) {
            TurboAgent.onPay(Integer.parseInt(amount.substring(0, amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})))));
        }
    }

    @Override
    public void onEvRegister(Activity activity, String cuId, String channelName) {
        if (doKS) {
            TurboAgent.onRegister();
            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doKS) {
            // Only roleName reaches TurboAgent; roleId is not used.
            TurboAgent.onGameCreateRole(roleName);
        }
    }

    @Override
    public void onEvLogin(Activity activity, String cuId, String channelName) {
    }

    @Override
    public void onExit(Activity activity) {
    }

    @Override
    public void onEvPay(Activity activity, String productId, String currencyType, String amount) {
        if (doKS) {
            TurboAgent.onPay(Integer.parseInt(amount.substring(0, amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})))));
            // Same int conversion as the five-argument form, but the amount is posted with
            // postSignedRequest instead of postRequest.
            SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), amount);
        }
    }
}
