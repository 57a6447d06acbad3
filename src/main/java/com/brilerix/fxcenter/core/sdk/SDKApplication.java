/*
 * Keeps process-wide SDK configuration in static fields and forwards Application lifecycle calls
 * to a platform implementation chosen at attach time. proxyAttachBaseContext must run first: it
 * stores the Application, loads SDKData, SDKConfig, PlatformConfig and DebugConfig, and creates
 * platformApp by reflection. proxyOnCreate then readies the framework, copies config values into
 * SDKData, may start ads, and forwards onCreate. initMG runs from there only if consent was
 * recorded earlier; otherwise doAfterAgree triggers it.
 */
package com.brilerix.fxcenter.core.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.brilerix.fxcenter.core.open.OpenBean;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;
import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.utils.SDCardUtils;
import com.brilerix.fxcenter.pack.AppLifeCycle;
import com.brilerix.fxcenter.pack.AppLifeCycleAdapter;
import com.brilerix.fxcenter.pack.DebugConfig;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.DeviceIdProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class SDKApplication {
    /**
     * Set in proxyAttachBaseContext; every forwarding method checks it for null first.
     */
    private AppLifeCycle platformApp;

    private static DebugConfig mGDebugConfig;
    /**
     * Lets doAfterAgree skip initMG when it already ran; proxyOnCreate decides by the stored
     * agreement flag instead.
     */
    private static boolean isInitMG = false;
    private static Application mgApplication;
    private static SDKConfig sdkConfig;
    private static PlatformConfig platformConfig;
    public static String realFirstActivityName;
    /**
     * Partner ids that isMGPlatform treats as the MG platform; the array is empty, so only the
     * platform class check can match.
     */
    private static final String[] MG_PT_ID = new String[]{};

    private static boolean isDoPrivacy = true;

    /**
     * Stores consent as 1, so later launches initialize in proxyOnCreate, then initializes now
     * unless that already happened.
     */
    public static void doAfterAgree() {
        setIsDoPrivacy(true);
        SDKData.setIsAgreeDone(1);
        if (!isInitMG) {
            initMG(getMGAPP());
        }
    }
    /**
     * Debug is on when a properties file under the SD card path holds the expected value for the
     * decoded key, or when DebugConfig is enabled. The initial requestDebug value stays when there
     * is no SD path, no file or a read error. mGDebugConfig must already be created or the final
     * check throws NullPointerException.
     */
    private static boolean getDebugConfig() {
        String requestDebug = DecryptUtil.decode(new byte[]{}, new byte[]{});
        if(!TextUtils.isEmpty(SDCardUtils.getSDCardPath())){
        String sdcardDebugPath = SDCardUtils.getSDCardPath() +
                DecryptUtil.decode(new byte[]{}, new byte[]{});
        try {
            File debugFile = new File(sdcardDebugPath);
            if(debugFile.exists()){
                InputStream ins = new FileInputStream(debugFile);
                Properties properties =new Properties();
                properties.load(ins);
                ins.close();
                requestDebug = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e){
            e.printStackTrace();
        }}
        // && binds tighter than ||, so an enabled DebugConfig turns debug on whatever the file
        // says.
        return !TextUtils.isEmpty(requestDebug) && requestDebug.equals(DecryptUtil.decode(new byte[]{}, new byte[]{})) || mGDebugConfig.getEnabled();
    }

    public static void initMG(Application bApplication) {
        Log.d(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));

        // The device id provider is set up before the log switch, and isInitMG is set only after
        // both.
        DeviceIdProvider.getInstance().init(bApplication);

        setLogSwitch(getDebugConfig());

        isInitMG = true;
    }

    public static Application getMGAPP() {
        return mgApplication;
    }
    public static SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public static void setSdkConfig(SDKConfig sdkConfig) {
        SDKApplication.sdkConfig = sdkConfig;
    }

    public static void setPlatformConfig(PlatformConfig platformConfig) {
        SDKApplication.platformConfig = platformConfig;
    }

    /**
     * Must run before any static getter is used, since isMGPlatform, proxyOnCreate and the
     * dialog's URL building read the configs stored here.
     */
    public void proxyAttachBaseContext(Application application, Context baseContext) {

        SDKApplication.mgApplication = application;
        SDKData.init(baseContext);
        SDKApplication.setSdkConfig(SDKConfig.init(baseContext));
        SDKApplication.setPlatformConfig(PlatformConfig.init(baseContext));

        mGDebugConfig = DebugConfig.create(baseContext);

        // The MG platform uses AppLifeCycleAdapter; otherwise the class named in PlatformConfig is
        // instantiated by reflection with an OpenBean built from both configs.
        if (isMGPlatform()) {
            platformApp = ReflectUtils.reflect(AppLifeCycleAdapter.class).newInstance().get();
        } else {
            platformApp = ReflectUtils.reflect(platformConfig.getAppClass()).newInstance(OpenBean.init(getSdkConfig(),getPlatformConfig())).get();
        }
        platformApp.attachBaseContext(application, baseContext);

    }

    /**
     * True when the platform class equals the decoded name or the partner id is in MG_PT_ID; both
     * configs must be set first, and a null platform class throws NullPointerException.
     */
    public static boolean isMGPlatform() {
        String partnerId = sdkConfig.getPartnerId();
        if(getPlatformConfig().getPlatformClass().equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))){
            return true;
        }
        for (String id : MG_PT_ID) {
            if(partnerId.equals(id)){
                return true;
            }
        }
        return false;
    }

    public static void setLogSwitch(boolean isDebug) {
        SDKData.setLogSwitch(isDebug);
    }
    public void proxyOnCreate(Application application) {
        JHFramework.globalReady(application, getDebugConfig());

        // Launches with earlier recorded consent initialize immediately; the others wait for
        // doAfterAgree.
        if (SDKData.getIsAgreeDone() == 1) {
            initMG(getMGAPP());
        }

        // Stored SDK values are reset and then refilled from sdkConfig.
        SDKData.cleanSDKData();
        SDKData.setSdkGID(sdkConfig.getGameId());
        SDKData.setSdkPartnerID(sdkConfig.getPartnerId());
        SDKData.setSdkReferPkg(sdkConfig.getPkgId());
        SDKData.setSdkVer(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        SDKData.setUserAgreement(sdkConfig.getUserAgree());
        SDKData.setPrivacyAgreement(sdkConfig.getUserPrivacy());
        String kfQQ = sdkConfig.getKfQQ();
        // The customer-service value is written only when it is non-empty.
        if(!TextUtils.isEmpty(kfQQ)){
            SDKData.setKfQQ(kfQQ);
        }

        // Ads data is fetched first; the refer package may then be replaced by the ads package,
        // which then feeds initAds and the agreement URLs.
        JHAds.getInstance().getAds();
        if(JHAds.getInstance().overWritePkg()){
            SDKData.setSdkReferPkg(JHAds.getInstance().getPkg(application));
        }

        // Ads start only when the configured ads class matches the decoded name; the null check
        // comes first, so a missing class skips ads.
        if(getPlatformConfig().getAdsClass()!=null && getPlatformConfig().getAdsClass().equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))){
            JHAds.getInstance().initAds(application,SDKData.getSdkGID(), SDKData.getSdkReferPkg(), "", getPlatformConfig().getAdParams(), getPlatformConfig().getReyunKey(),SDKData.isLogSwitch());
        }


        // The platform's onCreate runs last, after SDKData has been filled.
        if (platformApp != null) {
            platformApp.onCreate(application);
        }
    }


    public static boolean isIsDoPrivacy() {
        return isDoPrivacy;
    }

    public static void setIsDoPrivacy(boolean isDoPrivacy) {
        SDKApplication.isDoPrivacy = isDoPrivacy;
    }

    public void proxyOnConfigurationChanged(Configuration newConfig) {
        // Forwarded only once proxyAttachBaseContext has created platformApp.
        if (platformApp != null) {
            platformApp.onConfigurationChanged(newConfig);
        }
    }

    public void proxyOnTerminate() {
        if (platformApp != null) {
            platformApp.onTerminate();
        }
    }
}
