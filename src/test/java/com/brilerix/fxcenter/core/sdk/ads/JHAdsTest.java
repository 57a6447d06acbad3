package com.brilerix.fxcenter.core.sdk.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JHAdsTest {
    @Test
    public void picksTheAdapterThePlatformConfigNamesAndHandsTheGamesEventsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // JHAds is a single shared instance, so each section below works on the adapter the
        // previous getAds call left.
        JHAds ads = JHAds.getInstance();

        // The shipped asset names no adapter: nothing is picked, and every event goes nowhere.
        PlatformConfig shipped = PlatformConfig.init(app);
        SDKApplication.setPlatformConfig(shipped);
        // With no adapter named, none of the calls below may throw.
        ads.getAds();
        assertFalse(ads.overWritePkg());
        assertNull(ads.getPkg(app));
        ads.initAds(app, "1001", "com.welvaro.zp", "", shipped.getAdParams(), shipped.getReyunKey(), false);
        ads.onEvPay(activity, "order1", "alipay", "6");
        ads.onRoleCreate(activity, "r1", "hero");

        // A class that isn't in the build: getAds throws (in Application.onCreate), nothing is picked.
        SDKApplication.setPlatformConfig(configFrom(app, "adsClass=com.example.NoSuchAds\n"));
        try {
            // The ClassNotFoundException comes back wrapped in a RuntimeException.
            ads.getAds();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
        // A failed lookup leaves no adapter behind.
        assertNull(ads.getPkg(app));

        // KSAds named: JHAds builds it and hands the game's pay event to it, where KSAds cuts the
        // amount at its unit mark, a hidden string (""), and parseInt("") throws through JHAds.
        PlatformConfig ks = configFrom(app, "adsClass=" + KSAds.class.getName() + "\n");
        SDKApplication.setPlatformConfig(ks);
        ads.getAds();
        // Once an adapter is picked, getPkg returns non-null.
        assertNotNull(ads.getPkg(app));
        try {
            ads.onEvPay(activity, "order1", "alipay", "6");
            fail();
        } catch (NumberFormatException e) {
            // The stack trace shows the exception is thrown inside the adapter, not by JHAds' own
            // checks.
            assertTrue(Arrays.toString(e.getStackTrace()).contains("KSAds.onEvPay("));
        }

        // initAds hands the config's ads parameters on: without Kuaishou's app id and name KSAds
        // turns itself off, and the same adapter (getAds keeps it) lets the event pass.
        ads.initAds(app, "1001", "com.welvaro.zp", "", ks.getAdParams(), ks.getReyunKey(), false);
        ads.getAds();
        ads.onEvPay(activity, "order1", "alipay", "6");
        // The config is held by SDKApplication beyond this test, so the shipped one is put back.
        SDKApplication.setPlatformConfig(shipped);
    }

    /** A PlatformConfig read by PlatformConfig.init from a package whose only asset is the given file. */
    private static PlatformConfig configFrom(Context context, String properties) throws Exception {
        // Builds a minimal package: a zip whose only entry is assets/platform_config.properties,
        // which PlatformConfig.init reads through getAssets.
        File apk = File.createTempFile("platform", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/platform_config.properties"));
            out.write(properties.getBytes("UTF-8"));
        }
        // Pointing sourceDir and publicSourceDir at the zip lets the package manager build
        // Resources, and so an AssetManager, for it.
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "platform.config.test";
        info.sourceDir = info.publicSourceDir = apk.getPath();
        final AssetManager assets = context.getPackageManager().getResourcesForApplication(info).getAssets();
        // Only getAssets is replaced; every other call goes to the real context.
        return PlatformConfig.init(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }
}
