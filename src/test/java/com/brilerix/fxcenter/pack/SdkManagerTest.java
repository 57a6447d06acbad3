/*
 * Tests how SdkManager and CallbackRouter pass SDK results over the Bus: each result reaches the
 * router, which calls the matching game callback. It also covers the float-window request after a
 * successful login, the user store's fallback when the card can't be written, and the screenshot
 * dialog's confirm. bus() rebuilds the order of delivery from Robolectric's log. Each VERBOSE Bus
 * line naming CallbackRouter marks a router method that got an event, and each exception starting
 * "no method  of " marks the callback class the router aimed a call at. setUp readies the
 * framework and starts a local SdkServer whose address goes into RequestBuilder.SERVER_PROPERTY.
 * tearDown unregisters all three receivers, stops the server and clears the property, so no
 * registration carries into the next test.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkManagerTest {
    // the game's callbacks, one class a field, so that the router's call (stopped by G2) names it
    static class Init {
    }

    static class Login {
    }

    static class Switch {
    }

    static class Exit {
    }

    /** What the bus reports: each receiver that got an event, and each callback a receiver called. */
    private static List<String> bus() {
        // A receiver line is cut from "CallbackRouter" onwards and has the main thread's name
        // removed, giving entries like "CallbackRouteronInitResultInitResultMain". A failure
        // yields the text between the last '$' and " takes", so a message naming
        // SdkManagerTest$Init gives "Init".
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Bus.TAG)) {
            if (item.type == android.util.Log.VERBOSE && item.msg.contains("CallbackRouter")) {
                seen.add(item.msg.substring(item.msg.indexOf("CallbackRouter")).replace("SDK 35 Main Thread", ""));
            }
            // The whole cause chain is searched, since the failing call can reach the log wrapped
            // in other exceptions.
            for (Throwable t = item.throwable; t != null; t = t.getCause()) {
                if (String.valueOf(t.getMessage()).startsWith("no method  of ")) {
                    seen.add(t.getMessage().substring(t.getMessage().lastIndexOf('$') + 1, t.getMessage().indexOf(" takes")));
                }
            }
        }
        return seen;
    }

    private final SdkManager platform = new SdkManager();
    private final CallbackRouter router = new CallbackRouter(null);
    private SdkServer server;
    /**
     * Holds one entry per StateEvent, so a test sees both how many times the ball was asked to
     * show and whether the SDK was ready each time.
     */
    private final List<Boolean> readyWhenShown = new ArrayList<>();

    @BusReceiver
    public void onShowBall(StateEvent event) {
        readyWhenShown.add(JHSdkImpl.isSdkReady()); // the ball shows only on a ready SDK
    }

    @Before
    public void setUp() throws Exception {
        JHFramework.globalReady(RuntimeEnvironment.getApplication(), true);
        server = new SdkServer(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        server.start(0);
        System.setProperty(RequestBuilder.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        // All three are unregistered even in tests that never registered some of them, so no
        // receiver from one test gets the next test's events.
        Bus.getDefault().unregister(platform);
        Bus.getDefault().unregister(router);
        Bus.getDefault().unregister(this);
        server.stop();
        System.clearProperty(RequestBuilder.SERVER_PROPERTY);
    }

    @Test
    public void thePlatformsEventsReachTheRouterAndEachResultItsOwnCallback() {
        DeviceIdProvider.getInstance().init(RuntimeEnvironment.getApplication()); // as the SDK's start does, for the init result's device id
        router.setInitCallback(new Init());
        router.setLoginCallback(new Login());
        router.setSwitchAccountCallback(new Switch());
        router.setExitCallback(new Exit());
        Bus.getDefault().register(router);
        Bus.getDefault().register(platform);

        // Five results go out. The expected list shows the first four each reaching a router
        // method and then their callback class. The ActionResult with code 103 lands in
        // onSwitchAccountResult. The pay result reaches onPayOrder with no callback class after
        // it.
        Bus.getDefault().post(InitEvent.success());
        Bus.getDefault().post(OwnLoginResult.createFromText("{}"));
        Bus.getDefault().post(ActionResult.create(103, "cancelled"));
        Bus.getDefault().post(ExitInfo.createEmpty());
        Bus.getDefault().post(OwnPayResult.success(""));

        assertEquals(Arrays.asList(
                "CallbackRouteronInitResultInitResultMain", "Init",
                "CallbackRouteronLoginResultLoginResultMain", "Login",
                "CallbackRouteronSwitchAccountResultSwitchResultMain", "Switch",
                "CallbackRouteronExitResultExitResultMain", "Exit",
                "CallbackRouteronPayOrderPayResultMain"), bus());
        assertTrue(JHSdkImpl.isSdkReady()); // the login result made the SDK ready
    }

    @Test
    public void onlyASuccessfulLoginAsksTheServerForTheFloatWindowDataAndShowsTheBall() throws Exception {
        JHSdkImpl.setSdkReady(false); // as before the first login (the other case's login made it ready)
        router.setLoginCallback(new Login());
        Bus.getDefault().register(router);
        Bus.getDefault().register(platform);
        Bus.getDefault().register(this);
        // A failed login and the 103 result come first. After half a second there is still no
        // request and no StateEvent, so neither one starts the float-window request or shows the
        // ball.
        Bus.getDefault().post(OwnLoginResult.create(102, "failed"));
        Bus.getDefault().post(ActionResult.create(103, "cancelled"));
        Thread.sleep(500);
        assertEquals(0, server.received.size());
        assertEquals(0, readyWhenShown.size());

        Bus.getDefault().post(OwnLoginResult.createFromText("{}"));
        // Waits up to 10 s for the first request, idling the main looper between 10 ms sleeps, as
        // the request's answer is handled there.
        for (long end = System.currentTimeMillis() + 10000; server.received.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, server.received.size());
        // Exactly one request, to /floatwin/index, and exactly one ball event, with the SDK
        // already ready when it came.
        assertTrue(server.received.get(0), server.received.get(0).startsWith("/floatwin/index "));
        assertEquals(Arrays.asList(true), readyWhenShown);
    }

    @Test
    public void theUsersGoToTheSdkRecordWhenTheCardTheyWereKeptOnCannotBeWritten() {
        SDKData.init(RuntimeEnvironment.getApplication());
        // The store is set to the card while external storage reports unmounted. Loading back the
        // same text shows the save still landed somewhere readable.
        SDKData.setUserStoreWh(UserStore.STORE_SDCARD);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        UserStore.saveUserInfo("[{\"user\":\"ann\"}]");
        assertEquals("[{\"user\":\"ann\"}]", UserStore.loadUserInfo());
    }

    @Test
    public void aRegisteredAccountLogsInOnlyOnceItsScreenshotDialogIsConfirmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> finished = new ArrayList<>();
        // The last argument is what the dialog runs on finishing. Nothing runs at construction,
        // and one saveAndFinish runs it once.
        ScreenshotDialog dialog = new ScreenshotDialog(activity, "ann", "pw1234", () -> finished.add("login"));
        assertEquals(0, finished.size());
        dialog.saveAndFinish(); // what its confirm button does (its layout's name is hidden, G3)
        assertEquals(Arrays.asList("login"), finished);
    }
}
