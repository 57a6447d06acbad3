// Stand-in for the SDK's server: a small HTTP server on this machine (127.0.0.1) that answers the SDK's request paths.
package sdkserver;

import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the path of every {@code @HttpRequest} url of the SDK (the caller points the scheme and
 * host here); any other path is a 404. A request's info is its body: form parameters, or, when it
 * is not a form, the whole body as one parameter with no name. Each parameter is read through
 * {@link JHEncrypt#decryptGInfo} under its name, or taken as it is when it is plain JSON.
 * The answer is {@code {"state", "data", "msg"}}: state 1 with the path's data when every parameter
 * reads as a JSON object, else state 0 with the reason; sealed by {@link JHEncrypt#encryptDInfo}
 * under the host the request was sent to and the key the server was given.
 */
public final class SdkServer {
    private static final List<String> PATHS = Arrays.asList(
            "/startup/index", "/login/index", "/reg/index", "/vcode/index",
            "/reset/code", "/reset/verify", "/bind/code", "/bind/verify",
            "/delbind/code", "/delbind/verify", "/delbind/newcode", "/delbind/newverify",
            "/mobile/code", "/mobile/verify", "/floatwin/index", "/order/index",
            "/search/index", "/event/index", "/event/game", "/expendlog/index", "/open/token");

    /** Each request read, as its path, a space and its parameters ({name: info}). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final String key;
    private final AtomicInteger serial = new AtomicInteger(1000);
    private HttpServer server;

    /** @param key the key the client reads answers with (JHEncrypt.decryptDInfo's second argument) */
    public SdkServer(String key) {
        this.key = key;
    }

    /** Listens on 127.0.0.1 at port (0 for a free one) and gives the port it listens on. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Where to point the requests: http://127.0.0.1:port */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!PATHS.contains(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        try {
            JSONObject params = readParams(exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange.getRequestBody()));
            received.add(path + " " + params);
            reply.put("state", 1);
            reply.put("msg", path.endsWith("/code") ? "code sent" : "ok");
            reply.put("data", dataFor(path));
        } catch (Exception e) {
            reply.put("state", 0);
            reply.put("msg", "unreadable request: " + e);
        }
        String host = new URL("http://" + exchange.getRequestHeaders().getFirst("Host")).getHost();
        byte[] out = JHEncrypt.encryptDInfo(host, key, new JSONObject(reply).toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static JSONObject readParams(String contentType, String body) throws Exception {
        JSONObject params = new JSONObject();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                    params.put(name, readInfo(name, URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
                }
            }
        } else {
            // a lone parameter with no name is sent as the whole body
            params.put("", readInfo("", body));
        }
        if (params.length() == 0) {
            throw new IllegalArgumentException("no info");
        }
        return params;
    }

    private static JSONObject readInfo(String name, String value) throws Exception {
        return new JSONObject(value.startsWith("{") ? value : JHEncrypt.decryptGInfo(name, value));
    }

    private Object dataFor(String path) throws Exception {
        int id = serial.incrementAndGet();
        if (path.equals("/startup/index")) {
            return new JSONObject().put("device_id", UUID.randomUUID().toString());
        } else if (path.equals("/login/index") || path.equals("/reg/index") || path.equals("/open/token")) {
            return new JSONObject().put("user_id", String.valueOf(id)).put("user_name", "player" + id)
                    .put("token", UUID.randomUUID().toString());
        } else if (path.equals("/order/index")) {
            return new JSONObject().put("order_no", String.valueOf(id));
        } else if (path.equals("/floatwin/index") || path.equals("/search/index")) {
            return new JSONArray();
        }
        return new JSONObject();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
