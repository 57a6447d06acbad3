/*
 * Fans out game lifecycle and payment events to up to two IAds implementations held by one
 * process-wide instance. getAds builds them by reflection from class names in the platform config,
 * one for the ad channel and one for the ReYun tracker. getAds must run before initAds and the
 * event methods, because until then both fields are null and every forward is skipped. Each event
 * method writes a log line through JHSdkImpl.log, then calls the same method on mAds first and
 * reyunAds second. Package lookups (getPkg, overWritePkg) consult only mAds.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.JHSdkImpl;

import java.util.Map;

/**
 * Description  : 事件上报管理类
 */

public class JHAds {

    /**
     * Ad-channel implementation; null when no ad class is configured or getAds has not yet run.
     */
    private IAds mAds;
    /**
     * Built from the ReYun class name and checked independently of mAds, so either implementation
     * can exist without the other.
     */
    private IAds reyunAds;

    private JHAds() {
    }

    /**
     * Lazy holder idiom: the JVM initialises SingletonHolder, and so creates INSTANCE, on the
     * first call here, and class initialisation guarantees that happens once even across threads.
     */
    public static JHAds getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final JHAds INSTANCE = new JHAds();

        private SingletonHolder() {
        }
    }


    /**
     * 加载指定广告类
     */
    private IAds getRealAds() {
        // Stays null when the config has no ad class name, which leaves every forward to mAds
        // disabled.
        IAds rtnAds = null;
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getAdsClass())) {
            // Instantiates the configured class through ReflectUtils with its no-argument
            // constructor; that class has to implement IAds for this assignment to work.
            rtnAds = ReflectUtils.reflect(SDKApplication.getPlatformConfig().getAdsClass()).newInstance().get();
        }
        return rtnAds;
    }

    /**
     * 加载指定热云统计类
     */
    private IAds getReyunAds() {
        // Same lookup as getRealAds but keyed on the ReYun class name, so the two are configured
        // separately.
        IAds rtnAds = null;
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getReyunClass())) {
            rtnAds = ReflectUtils.reflect(SDKApplication.getPlatformConfig().getReyunClass()).newInstance().get();
        }
        return rtnAds;
    }

    /**
     * 获取广告对象
     */
    public void getAds() {
        // Each field is built only while null, so repeated calls keep the first instances, and a
        // field left null by an empty class name is looked up again on the next call.
        if (mAds == null) {
            mAds = getRealAds();
        }
        if (reyunAds == null) {
            reyunAds = getReyunAds();
        }
    }

    /**
     * 从广告方获取包名
     */
    public String getPkg(Context context) {
        // Without an ad-channel implementation there is no package override: callers get null here
        // and false from overWritePkg.
        if (mAds == null) {
            return null;
        }
        return mAds.getPkg(context);
    }

    public boolean overWritePkg() {
        if (mAds == null) {
            return false;
        }
        return mAds.overWritePkg();
    }

    /**
     * 初始化广告
     */
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> extraAds, Map<String, String> extraReyun, boolean isDebugMode) {
        // Each implementation gets its own extras map (extraAds to mAds, extraReyun to reyunAds),
        // while the ids, oaid and debug flag are shared.
        if (mAds != null) {
            JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + channelId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + appId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + oaid);
            mAds.initAds(context, appId, channelId, oaid, extraAds, isDebugMode);
        }
        if (reyunAds != null) {
            JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + channelId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + appId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + oaid);
            reyunAds.initAds(context, appId, channelId, oaid, extraReyun, isDebugMode);
        }
    }

    /**
     * 激活事件
     */
    public void onEvActive(Activity activity) {
        // The log line is written even when neither implementation exists; only the forwards are
        // guarded.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvActive(activity);
        }
        if (reyunAds != null) {
            reyunAds.onEvActive(activity);
        }
    }

    /**
     * 注册事件
     */
    public void onEvRegister(Activity activity, String accId, String channel) {
        // Logs accId and channel, then forwards all three arguments unchanged to each
        // implementation present.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + accId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + channel);
        if (mAds != null) {
            mAds.onEvRegister(activity, accId, channel);
        }
        if (reyunAds != null) {
            reyunAds.onEvRegister(activity, accId, channel);
        }
    }

    /**
     * 登录事件
     */
    public void onEvLogin(Activity activity, String accId, String channel) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + accId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + channel);
        if (mAds != null) {
            mAds.onEvLogin(activity, accId, channel);
        }
        if (reyunAds != null) {
            reyunAds.onEvLogin(activity, accId, channel);
        }
    }

    /**
     * 支付事件
     */
    public void onEvPay(Activity activity, String accId, String orderId, String price, String channel) {
        // accId is forwarded to both implementations but left out of the log line.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + orderId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + price + DecryptUtil.decode(new byte[]{}, new byte[]{}) + channel);
        if (mAds != null) {
            mAds.onEvPay(activity, accId, orderId, price, channel);
        }
        if (reyunAds != null) {
            reyunAds.onEvPay(activity, accId, orderId, price, channel);
        }
    }

    /**
     * Overload with no order or account id; ReYunAds, for example, uses the current time as the
     * order id for this form.
     */
    public void onEvPay(Activity activity, String productId, String currencyType, String amount) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + productId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + currencyType + DecryptUtil.decode(new byte[]{}, new byte[]{}) + amount);
        if (mAds != null) {
            mAds.onEvPay(activity, productId, currencyType, amount);
        }
        if (reyunAds != null) {
            reyunAds.onEvPay(activity, productId, currencyType, amount);
        }
    }

    /**
     * Logs the same fields as the four-argument onEvPay, so orderId is forwarded but not logged;
     * in KSAds and ReYunAds this variant skips the SdkRequest post that onEvPay makes.
     */
    public void onEvPayNoReport(Activity activity, String orderId, String productId, String currencyType, String amount) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + productId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + currencyType + DecryptUtil.decode(new byte[]{}, new byte[]{}) + amount);
        if (mAds != null) {
            mAds.onEvPayNoReport(activity, orderId, productId, currencyType, amount);
        }
        if (reyunAds != null) {
            reyunAds.onEvPayNoReport(activity, orderId, productId, currencyType, amount);
        }
    }

    /**
     * 创建角色事件
     */
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        // Both ids are logged, but KSAds uses only roleName and ReYunAds only roleId.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + roleId + DecryptUtil.decode(new byte[]{}, new byte[]{}) + roleName);
        if (mAds != null) {
            mAds.onRoleCreate(activity, roleId, roleName);
        }
        if (reyunAds != null) {
            reyunAds.onRoleCreate(activity, roleId, roleName);
        }
    }

    /**
     * 暂停
     */
    public void onEvPause(Activity activity) {
        // KSAds passes pause and resume on to TurboAgent; ReYunAds ignores them.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvPause(activity);
        }
        if (reyunAds != null) {
            reyunAds.onEvPause(activity);
        }
    }

    /**
     * 恢复
     */
    public void onEvResume(Activity activity) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvResume(activity);
        }
        if (reyunAds != null) {
            reyunAds.onEvResume(activity);
        }
    }

    /**
     * 退出
     */
    public void onExit(Activity activity) {
        // Logged and forwarded, though neither KSAds nor ReYunAds does anything on exit.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onExit(activity);
        }
        if (reyunAds != null) {
            reyunAds.onExit(activity);
        }
    }
}
