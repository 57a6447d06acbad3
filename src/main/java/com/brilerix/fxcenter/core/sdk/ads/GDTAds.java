/*
 * Forwards game events to Tencent's GDTAction tracking SDK. getPkg prefers the channel read by
 * ChannelReaderUtil and falls back to the configured package id; overWritePkg returns true.
 * initAds checks the id and the secret the same way BDAds does, then initialises GDTAction with
 * the Tencent channel type and gameId. A failed check clears doGDT, which every event method
 * except onEvActive checks. Purchases send the whole-unit amount as text and as cents; payment and
 * registration also report through SdkRequest.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.SdkRequest;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Map;

/**
 * 腾讯广点通
 */
class GDTAds implements IAds {

    /**
     * Cleared only by initAds, when either credential is empty or equals its decoded sentinel.
     */
    private boolean doGDT = true;

    public GDTAds() {}

    @Override
    public String getPkg(Context context) {
        String gdtChNo = ChannelReaderUtil.getChannel(context);
        // TextUtils.isEmpty covers both null and "", so either one falls back to the SDK config's
        // package id.
        if (!TextUtils.isEmpty(gdtChNo)) {
            return gdtChNo;
        }
        return SDKApplication.getSdkConfig().getPkgId();
    }

    @Override
    public boolean overWritePkg() {
        return true;
    }

    @Override
    public void initAds(Context context, String sdkid, String gameId, String serverId, Map<String, String> param, boolean isDebug) {
        String gdtId = param.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String gdtSecret = param.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        boolean canSetGdtId = !TextUtils.isEmpty(gdtId)
                && !DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(gdtId);
        boolean canSetGdtSecret = !TextUtils.isEmpty(gdtSecret)
                && !DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(gdtSecret);
        if (canSetGdtId && canSetGdtSecret) {
            // No parsing happens before init, so unlike BDAds no exception can disable tracking
            // after the credentials pass.
            GDTAction.init(context, gdtId, gdtSecret, ChannelType.CHANNEL_TENCENT, gameId);
        } else {
            doGDT = false;
        }
    }

    @Override
    public void onEvActive(Activity context) {}

    @Override
    public void onEvResume(Activity context) {
        if (doGDT) {
            // Logs an action under a decoded name on every resume, not just the first one.
            GDTAction.logAction(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onEvLogin(Activity context, String zoneId, String userId) {
        if (doGDT) {
            // 应用内用户关键帐号行为（登入）
            ActionUtils.onLogin(userId, true);
            // Tags later actions with this userId; registration sets it the same way.
            GDTAction.setUserUniqueId(userId);
        }
    }

    @Override
    public void onEvPay(Activity context, String zoneId, String userId, String productName, String money_Amount) {
        if (doGDT) {
            try {
                // 应用内用户付费行为（充值、购买）
                int indexUnit = money_Amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // For "12" followed by the decoded unit marker, the prefix "12" is passed as the
                // amount text and 12 * 100 = 1200 as cents.
                String amountPrefix = money_Amount.substring(0, indexUnit);
                int amount = Integer.parseInt(amountPrefix);
                // userId fills both of the first two arguments, and the quantity is fixed at 1.
                ActionUtils.onPurchase(userId, userId, amountPrefix, 1, productName, DecryptUtil.decode(new byte[]{}, new byte[]{}), amount * 100, true);
                SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), money_Amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity context, String zoneId, String userId, String productName, String money_Amount) {
        if (doGDT) {
            try {
                // 应用内用户付费行为（充值、购买）
                int indexUnit = money_Amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                String amountPrefix = money_Amount.substring(0, indexUnit);
                int amount = Integer.parseInt(amountPrefix);
                // Reports the purchase to the SDK only; no SdkRequest call follows.
                ActionUtils.onPurchase(userId, userId, amountPrefix, 1, productName, DecryptUtil.decode(new byte[]{}, new byte[]{}), amount * 100, true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity context, String zoneId, String userId) {
        if (doGDT) {
            // 注册
            ActionUtils.onRegister(zoneId, true);
            GDTAction.setUserUniqueId(userId);
            // The report carries an empty payload.
            SdkRequest.postRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvPause(Activity context) {
    }

    @Override
    public void onRoleCreate(Activity context, String roleId, String roleName) {
        if (doGDT) {
            // Only roleName is passed to the SDK.
            ActionUtils.onCreateRole(roleName);
        }
    }

    @Override
    public void onEvPay(Activity context, String userId, String productName, String money_Amount) {
        if (doGDT) {
            try {
                int indexUnit = money_Amount.indexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                String amountPrefix = money_Amount.substring(0, indexUnit);
                int amount = Integer.parseInt(amountPrefix);
                ActionUtils.onPurchase(userId, userId, amountPrefix, 1, productName, DecryptUtil.decode(new byte[]{}, new byte[]{}), amount * 100, true);
                // The same steps as the five-argument overload, except that the report goes
                // through postSignedRequest.
                SdkRequest.postSignedRequest(DecryptUtil.decode(new byte[]{}, new byte[]{}), money_Amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity context) {
        // 广点通没有退出功能
    }
}
