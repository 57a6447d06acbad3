package com.brilerix.fxcenter.framework.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;
import com.brilerix.fxcenter.pack.DecryptUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.net.URL;
import java.security.GeneralSecurityException;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {
    static final String KEY = "answer-key";
    // the info parameter's name, as the requests' hidden name reads
    static final String NAME = DecryptUtil.decode(new byte[]{}, new byte[]{});
    static String base;
    static String readKey;
    private SdkServer server;

    /** Test-side builder: points the url at base, path kept; the info goes in as a sealed parameter. */
    public static class ToBase implements ParamsBuilder {
        @Override
        public String buildUri(RequestParams params, HttpRequest httpRequest) {
            return base + Uri.parse(httpRequest.url()).getPath();
        }

        @Override
        public void buildParams(RequestParams params) {
            params.addBodyParameter(NAME, JHEncrypt.encryptGInfo(NAME, ((Login) params).info));
        }

        @Override
        public void buildSign(RequestParams params) {
        }
    }

    @HttpRequest(url = "https://ucenter.example/login/index", builder = ToBase.class)
    public static class Login extends RequestParams {
        final transient String info = "{\"user\":\"u1\"}";
    }

    @HttpRequest(url = "https://ucenter.example/reg/index", builder = ToBase.class)
    public static class Unbuildable extends RequestParams {
    }

    @HttpResponse(parser = ReplyParser.class)
    public static class Reply {
        String host;
        JSONObject json;
    }

    public static class ReplyParser implements ResponseParser {
        private String host;

        @Override
        public void checkResponse(UriRequest request) throws Throwable {
            host = new URL(request.getRequestUri()).getHost();
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            Reply reply = new Reply();
            reply.host = host;
            reply.json = new JSONObject(JHEncrypt.decryptDInfo(host, readKey, result));
            return reply;
        }
    }

    static class Recorder implements Callback.CommonCallback<Reply> {
        Reply reply;
        Throwable error;
        boolean onMain = true;
        boolean finished;

        @Override
        public void onSuccess(Reply result) {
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
    public void startServer() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        server = new SdkServer(KEY);
        server.start(0);
        base = server.baseUrl();
        readKey = KEY;
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
    public void postIsBuiltSentAndItsAnswerParsedOnTheMainThread() throws Exception {
        Recorder recorder = post(new Login());

        assertNull(recorder.error);
        assertEquals("127.0.0.1", recorder.reply.host);
        assertEquals(1, recorder.reply.json.getInt("state"));
        assertTrue(recorder.reply.json.getJSONObject("data").has("token"));
        assertEquals(1, server.received.size());
        assertEquals("/login/index {\"\":{\"user\":\"u1\"}}", server.received.get(0));
    }

    @Test
    public void failuresEndInOnError() throws Exception {
        readKey = "another key";
        Recorder unreadable = post(new Login());
        assertTrue(String.valueOf(unreadable.error), unreadable.error instanceof GeneralSecurityException);
        assertNull(unreadable.reply);

        server.stop();
        Recorder refused = post(new Login());
        assertTrue(String.valueOf(refused.error), refused.error instanceof java.net.ConnectException);

        Recorder unbuilt = post(new Unbuildable());
        assertTrue(String.valueOf(unbuilt.error), unbuilt.error instanceof ClassCastException);
    }
}
