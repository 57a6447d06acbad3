package com.welvaro.zp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.pack.ResumedActivityHolder;
import com.brilerix.fxcenter.pack.PausedActivityHolder;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * Each job from the script event the game sends, through AppActivity and the SDK as they join,
 * to where it stops (PROJECT.md G1 to G4). The SDK is started by {@link SdkStart}, which goes past
 * G1; each game callback is called by a hidden method name (G2), which the bus reports with the
 * callback's class: AppActivity$1 logout, $2 init, $3 login, $5 pay, $6 role report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppActivityTest {
    /**
     * ORDER is left without its closing brace, so each test appends either "}" or a payRate field
     * and the brace.
     */
    static final String ORDER = "{\"payOrderId\":\"o-1\",\"payMoney\":600,\"payOrderName\":\"gems\","
            + "\"payExt\":\"x\",\"payRoleId\":\"r-9\",\"payRoleName\":\"Ann\",\"payRoleLevel\":12,"
            + "\"payServerId\":\"s1\",\"payServerName\":\"One\",\"payRoleVip\":2,\"payRoleBalance\":30";
    /**
     * ROLE ends at the submitRoleName key, so each test appends the name's value and the brace,
     * such as "\"Ann\"}" or "\"\"}".
     */
    static final String ROLE = "{\"submitRoleId\":\"r-9\",\"submitRoleLevel\":12,\"submitServerId\":\"s1\","
            + "\"submitServerName\":\"One\",\"submitBalance\":30,\"submitVip\":2,\"submitParty\":\"p\","
            + "\"submitTimeCreate\":1700000000,\"setRoleGender\":\"f\",\"setRoleFightValue\":\"900\","
            + "\"setRoleProfession\":\"mage\",\"submitExt\":\"x\",\"submitRoleName\":";
    /**
     * Static, so one server serves every test in the class; setUp starts it only while it is null.
     */
    static SdkServer server;

    private final List<String> toScript = new ArrayList<>();
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new SdkServer("");
            server.start(0);
            System.setProperty("fxcenter.server", server.baseUrl());
        }
        SDKData.init(app);
        SDKData.setIsAgreeDone(1);
        SdkStart.start(app);
        JHFramework.globalReady(app, true); // the bus reports a receiver's failure
        // Listeners from activities built in earlier tests would also react to send, so they are
        // removed before this test's activity adds its own.
        JsbBridgeWrapper.getInstance().removeAllListeners();
        JsbBridgeWrapper.getInstance().setScriptSide((event, arg) -> toScript.add(event + " " + arg));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after the activity is built, so whatever the start and activity setup sent or
        // logged is not counted.
        server.received.clear();
        ShadowLog.clear();
    }

    private void send(String event, String data) {
        JsbBridgeWrapper.getInstance().dispatchEventToNative(event, data);
    }

    /** Runs the main looper until the server has had n requests and the bus has reported. */
    private void await(int requests) throws InterruptedException {
        // Up to 100 rounds of a main-looper idle and a 20 ms sleep. It stops once the server has
        // at least that many requests and some callback has been reported; with 0 it waits only
        // for the report. A timeout does not fail here, as the caller's assertions do.
        for (int i = 0; i < 100 && (server.received.size() < requests || reached().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The game callbacks the SDK tried to call, by class (G2 stops each call). */
    private static List<String> reached() {
        List<String> classes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bus")) {
            for (Throwable t = item.throwable; t != null; t = t.getCause()) {
                String m = String.valueOf(t.getMessage());
                if (m.startsWith("no method  of ")) {
                    // 14 is the length of "no method  of ", with two spaces, so the result is the
                    // full class name up to " takes", such as com.welvaro.zp.AppActivity$2.
                    classes.add(m.substring(14, m.indexOf(" takes")));
                }
            }
        }
        return classes;
    }

    /**
     * Filled by the two receivers below, in the order the bus delivers.
     */
    private final List<Object> seen = new ArrayList<>();

    @BusReceiver
    public void onPaused(PausedActivityHolder paused) {
        seen.add(paused.getActivity());
    }

    @BusReceiver
    public void onResumed(ResumedActivityHolder resumed) {
        seen.add(resumed.getActivity());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theActivitysLifecycleReachesTheSdk() {
        // A second activity is built and set up before this test registers, so only its pause and
        // resume are caught, giving two entries, each that same activity.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Bus.getDefault().register(this);
        controller.pause().resume();
        Bus.getDefault().unregister(this);
        assertEquals(2, seen.size());
        assertTrue(seen.get(0) == controller.get() && seen.get(1) == controller.get());
    }

    @Test
    public void theAppStartStopsInSDKConfig() {
        // stop holds the exception that ended the attach in SdkStart, and its top frame shows
        // where the start stopped.
        assertEquals("com.brilerix.fxcenter.core.sdk.config.SDKConfig",
                SdkStart.stop.getStackTrace()[0].getClassName());
    }

    @Test
    public void initShowsThePrivacyPageFirstThenAsksTheServerAndStopsAtTheCallback() throws Exception {
        // With the agreement at 0, initSdk starts the privacy activity for a result instead of
        // asking the server.
        SDKData.setIsAgreeDone(0);
        send("initSdk", "");
        Intent privacy = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(JHPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        try {
            Robolectric.buildActivity(JHPrivacyActivity.class).setup();
            fail("the privacy page has a layout");
        } catch (Resources.NotFoundException expected) {
            // G3: its layout's name is hidden
        }

        // Once agreed, the same event sends the startup request and no privacy page.
        SDKData.setIsAgreeDone(1);
        send("initSdk", "");
        await(1);
        assertTrue(server.received.get(0).startsWith("/startup/index "));
        // G4: the answer is read under hidden keys, so the init fails, and G2 stops its callback
        assertEquals("com.welvaro.zp.AppActivity$2", reached().get(0));
        assertFalse(JHSdkImpl.isInited());
        assertTrue(toScript.isEmpty());
    }

    @Test
    public void loginWaitsForTheInitThatNeverCompletes() {
        send("loginSdk", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JHSdkImpl.isLoginPending());
        assertTrue(server.received.isEmpty());
        assertTrue(toScript.isEmpty());
    }

    @Test
    public void payChecksTheOrderThenQueriesItAndStopsAtTheCallback() throws Exception {
        // Without payRate the order is read and logged, but even after idling no request is made.
        send("paySdk", ORDER + "}"); // no payRate
        assertTrue(logged("sdkPay===payServerName==One"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received.isEmpty());

        // The second identical order within 1.5 s is refused and logs the failure text, so only
        // the first reaches the server.
        send("paySdk", ORDER + ",\"payRate\":10}");
        send("paySdk", ORDER + ",\"payRate\":10}"); // again within 1.5 s
        assertTrue(logged("SDK支付失败==="));
        // The pay callback's failure escapes from the looper idle inside await as a
        // RuntimeException, and its cause names AppActivity$5.
        try {
            await(1);
            fail("the order's callback is called");
        } catch (RuntimeException g2) {
            // the order query's answer (G4) reaches the pay callback outside the bus
            assertTrue(g2.getCause().getMessage().contains("AppActivity$5"));
        }
        assertEquals(1, server.received.size());
        assertTrue(server.received.get(0).startsWith("/search/index "));
    }

    @Test
    public void roleReportsCheckTheRoleAndStopAtTheCallback() throws Exception {
        // Creating a role sends no request here; await(0) just waits for the role report's
        // callback, AppActivity$6, to show up.
        send("createRole", ROLE + "\"Ann\"}");
        await(0);
        assertEquals("com.welvaro.zp.AppActivity$6", reached().get(0)); // the SDK isn't inited
        // A role with an empty name is refused with code 102 in the log before any callback.
        send("levelUp", ROLE + "\"\"}");
        assertTrue(logged("上报失败===102===="));
        assertTrue(toScript.isEmpty());
    }

    @Test
    public void logoutReachesTheLogoutCallbackThroughThePlatform() throws Exception {
        // Logout makes no request; the only sign it ran is the attempted call on AppActivity$1.
        send("logout", "");
        await(0);
        assertEquals("com.welvaro.zp.AppActivity$1", reached().get(0));
        assertTrue(toScript.isEmpty()); // no logoutSdkFinsh (G2)
    }
}
