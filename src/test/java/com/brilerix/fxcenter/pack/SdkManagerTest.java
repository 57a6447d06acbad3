package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Bus.TAG)) {
            if (item.type == android.util.Log.VERBOSE && item.msg.contains("CallbackRouter")) {
                seen.add(item.msg.substring(item.msg.indexOf("CallbackRouter")).replace("SDK 35 Main Thread", ""));
            }
            for (Throwable t = item.throwable; t != null; t = t.getCause()) {
                if (String.valueOf(t.getMessage()).startsWith("no method  of ")) {
                    seen.add(t.getMessage().substring(t.getMessage().lastIndexOf('$') + 1, t.getMessage().indexOf(" takes")));
                }
            }
        }
        return seen;
    }

    @Test
    public void thePlatformsEventsReachTheRouterAndEachResultItsOwnCallback() {
        Application app = RuntimeEnvironment.getApplication();
        JHFramework.globalReady(app, true);
        DeviceIdProvider.getInstance().init(app); // as the SDK's start does, for the init result's device id
        CallbackRouter router = new CallbackRouter(null);
        router.setLoginCallback(new Init());
        router.setQueryCallback(new Login());
        router.setMoneyCallback(new Switch());
        router.setExitCallback(new Exit());
        SdkManager platform = new SdkManager();
        Bus.getDefault().register(router);
        Bus.getDefault().register(platform);

        Bus.getDefault().post(InitEvent.success());
        Bus.getDefault().post(LoginResult2.createFromText("{}"));
        Bus.getDefault().post(ActionResult.create(103, "cancelled"));
        Bus.getDefault().post(ExitInfo.createEmpty());
        Bus.getDefault().post(PayResult2.failure(""));

        assertEquals(Arrays.asList(
                "CallbackRouteronPayResultInitResultMain", "Init",
                "CallbackRouteronQueryResultLoginResultMain", "Login",
                "CallbackRouteronMoneyResultSwitchResultMain", "Switch",
                "CallbackRouteronExit2ExitResultMain", "Exit",
                "CallbackRouteronPayOrderPayResultMain"), bus());
        assertTrue(JHSdkImpl.isSdkReady()); // the login result made the SDK ready
    }
}
