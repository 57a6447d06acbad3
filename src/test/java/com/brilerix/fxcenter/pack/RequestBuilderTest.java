/*
 * Tests that a request built through RequestBuilder goes to the server address held in a system
 * property, arrives signed, and ends in its callback on the main thread. Before each test a local
 * SdkServer is started and RequestBuilder.SERVER_PROPERTY is pointed at its base URL. After each
 * test the server is stopped and the property cleared, so a test that clears the property or stops
 * the server itself leaves nothing behind. The post helper drives the main looper until the
 * Recorder sees onFinished, and checks that every result callback ran on that looper. The tests
 * then compare the Recorder's reply or error with what the server recorded in its received list.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.x;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.security.GeneralSecurityException;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBuilderTest {
    // the key JHResponseParser reads answers with, as the program reads it
    static final String KEY = DecryptUtil.decode(new byte[]{}, new byte[]{});
    private SdkServer server;
    private Application app;

    /**
     * The empty url lets theSettingReplacesSchemeAndHostOnly check that buildUri then gives the
     * server base with no path appended.
     */
    @HttpRequest(url = "", builder = RequestBuilder.class)
    static class NoUrl extends BaseRequest {
    }

    /**
     * Collects what one request's callback gets. onMain starts true and is ANDed on each result
     * callback, so a single call off the main looper turns it false for good. finished is the flag
     * post polls.
     */
    static class Recorder implements Callback.CommonCallback<JHResponse> {
        JHResponse reply;
        Throwable error;
        boolean onMain = true;
        boolean finished;

        @Override
        public void onSuccess(JHResponse result) {
            reply = result;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            error = ex;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        JHFramework.globalReady(app, false);
        // These four values feed the sign the first test recomputes, in this order: "p1" + "g1" +
        // "r1", then the app version and the time, then "k1".
        SDKData.setSdkPartnerID("p1");
        SDKData.setSdkGID("g1");
        SDKData.setSdkReferPkg("r1");
        SDKData.setSdkAppKey("k1");
        startServer(KEY);
    }

    private void startServer(String key) throws Exception {
        // The property is set only after start, from the running server's baseUrl, so every
        // request built after this point goes to this server.
        server = new SdkServer(key);
        server.start(0);
        System.setProperty(RequestBuilder.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(RequestBuilder.SERVER_PROPERTY);
    }

    /**
     * post waits at most 10 s. Each round idles the main looper, where the callbacks are
     * delivered, then sleeps 10 ms so the request's own thread can progress. A timeout fails the
     * "finished" assertion instead of hanging.
     */
    private static Recorder post(RequestParams params) throws InterruptedException {
        Recorder recorder = new Recorder();
        x.http().post(params, recorder);
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("finished", recorder.finished);
        assertTrue("called on the main thread", recorder.onMain);
        return recorder;
    }

    @Test
    public void aRequestGoesSignedToTheSetServerAndItsAnswerToTheCallback() throws Exception {
        // The sign includes a time in whole seconds that the test cannot know exactly, so it
        // records the second before posting and below tries every second up to the moment after
        // the reply. For example, before = 1000 and a reply at 1001 tries 1000 and 1001.
        long before = System.currentTimeMillis() / 1000;
        Recorder recorder = post(new RegisterRequest("13800000000", "1234"));

        // the answer is read, but under hidden keys (G4): state stays 0, so the parser throws
        assertNull(recorder.reply);
        // The error's string is the assertion message, so a failure shows which exception actually
        // arrived.
        assertEquals(String.valueOf(recorder.error), ServerException.class, recorder.error.getClass());
        assertEquals("", ((ServerException) recorder.error).getServerMsg());
        assertEquals("", ((ServerException) recorder.error).getServerData());
        assertEquals(1, server.received.size());
        // every key the request puts is hidden (""), so the sign, put last, is what it sends
        String version = AppUtils.getAppVersionName(app.getPackageName());
        boolean signed = false;
        for (long t = before; t <= System.currentTimeMillis() / 1000; t++) {
            // The sign is the MD5 of partner, game id, refer, version, time, app key, phone and
            // code joined without separators, and it is compared in lower case.
            String sign = EncryptUtils.encryptMD5ToString("p1g1r1" + version + t + "k1" + "13800000000" + "1234");
            // A received entry is the path, a space, then the JSON body. The |= keeps signed true
            // once any tried second matches.
            signed |= server.received.get(0).equals("/reg/index {\"\":{\"\":\"" + sign.toLowerCase() + "\"}}");
        }
        assertTrue(server.received.get(0), signed);
    }

    @Test
    public void theSettingReplacesSchemeAndHostOnly() {
        RequestBuilder builder = new RequestBuilder();
        HttpRequest register = RegisterRequest.class.getAnnotation(HttpRequest.class);
        // buildUri keeps the annotation's path and takes the scheme and host from the property.
        assertEquals(server.baseUrl() + "/reg/index", builder.buildUri(null, register));
        assertEquals(server.baseUrl(), builder.buildUri(null, NoUrl.class.getAnnotation(HttpRequest.class)));
        // With the property cleared, buildUri falls back to its built-in host, while the path
        // /reg/index is unchanged.
        System.clearProperty(RequestBuilder.SERVER_PROPERTY);
        assertEquals("https://ucenter.sample.example/reg/index", builder.buildUri(null, register));
    }

    @Test
    public void failuresEndInOnError() throws Exception {
        // A server started under a different key answers with a body that cannot be read under
        // KEY. That reaches onError as a GeneralSecurityException, and no reply is set.
        server.stop();
        startServer("another key");
        Recorder unreadable = post(new RegisterRequest("13800000000", "1234"));
        assertTrue(String.valueOf(unreadable.error), unreadable.error instanceof GeneralSecurityException);
        assertNull(unreadable.reply);

        // The property still names the stopped server, so the connection is refused and onError
        // gets a ConnectException. post still demands onFinished and main-thread callbacks.
        server.stop();
        Recorder refused = post(new RegisterRequest("13800000000", "1234"));
        assertTrue(String.valueOf(refused.error), refused.error instanceof ConnectException);
    }
}
