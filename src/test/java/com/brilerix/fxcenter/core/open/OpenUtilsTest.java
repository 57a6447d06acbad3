/*
 * Sends both forms of the open platform's login to a local SdkServer and checks what arrives
 * there. RequestBuilder's server property points each request at that server, and the SDK is
 * initialised, agreed and started before the login. The test idles the main looper until two
 * /open/token requests have arrived. It then checks that each carries the first argument as is_dev
 * and the second as ext, and that neither has a filter_channel.
 */
package com.brilerix.fxcenter.core.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.RequestBuilder;
import com.welvaro.zp.SdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenUtilsTest {

    @Test
    public void theShortLoginsSendTheDevFlagAsTheDevFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkServer server = new SdkServer(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        server.start(0);
        // The property is set before any request is built, and buildUri reads it on each call.
        System.setProperty(RequestBuilder.SERVER_PROPERTY, server.baseUrl());
        try {
            SDKData.init(app);
            SDKData.setIsAgreeDone(1);
            SdkStart.start(app);
            JHSdkImpl.currentActivity = Robolectric.buildActivity(Activity.class).get(); // as sdkInit sets it
            OpenUtils.loginToServer("1", "e");
            OpenUtils.loginToServer("1", "e", result -> { });
            List<String> logins = new ArrayList<>();
            // Polls up to 100 times, about 2 s at 20 ms per round, idling the main looper so
            // posted work runs, and stops once two logins are seen.
            for (int i = 0; i < 100 && logins.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                // The logins are recounted from scratch each round, because the loop re-reads all
                // of received every time.
                logins.clear();
                for (String request : server.received.toArray(new String[0])) {
                    if (request.startsWith("/open/token ")) {
                        logins.add(request);
                    }
                }
            }
            // The failure message lists every received request, so a failure shows what did
            // arrive.
            assertEquals(server.received.toString(), 2, logins.size());
            for (String login : logins) {
                assertTrue(login, login.contains("\"is_dev\":\"1\""));
                assertTrue(login, login.contains("\"ext\":\"e\""));
                assertFalse(login, login.contains("filter_channel"));
            }
        } finally {
            server.stop();
            // The property is cleared so that later tests build their usual urls.
            System.clearProperty(RequestBuilder.SERVER_PROPERTY);
        }
    }
}
