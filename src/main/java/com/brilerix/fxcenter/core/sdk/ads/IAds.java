/*
 * Declares the hooks that each ad-tracking adapter implements. initAds configures an adapter from
 * a parameter map, and the lifecycle and event methods forward activation, login, registration,
 * role creation and payments to the vendor SDK.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 广告接口
 */
public interface IAds {
    /**
     * Read together with overWritePkg: GDTAds returns a channel-derived id with true, and BDAds
     * returns a fixed value with false.
     */
    String getPkg( Context activity);

    boolean overWritePkg();

    void initAds( final Context activity, String sdkid, String gameId, String serverId, Map<String, String> param, boolean isDebug);

    void onEvActive( Activity context);
    void onEvResume( Activity context);
    void onEvLogin( Activity context, String zoneId, String userId);
    void onEvPay( Activity context, String zoneId, String userId, String prdtId, String money_Amount);
    void onEvPayNoReport( Activity context, String zoneId, String userId, String prdtId, String money_Amount);
    void onEvRegister( Activity context, String zoneId, String userId);
    void onEvPause( Activity context);

    void onRoleCreate( Activity context, String roleId, String roleName);
    /**
     * This overload has no zoneId; both adapters report it through postSignedRequest instead of
     * postRequest.
     */
    void onEvPay( Activity context, String userId, String prdtId, String money_Amount);

    void onExit(Activity context);
}
