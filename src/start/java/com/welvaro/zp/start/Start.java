// The start: runs the game activity com.welvaro.zp.AppActivity in Robolectric (the Android host)
// and plays the script side through the JsbBridgeWrapper stand-in. Not a test.
package com.welvaro.zp.start;

import android.app.Application;
import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;
import com.welvaro.zp.AppActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Usage: Start "initSdk loginSdk paySdk={...} createRole={...} levelUp={...} logout"; each event
 * is a name, or name=data (the data may hold spaces only inside its braces).
 * It runs the activity twice: as the manifest declares the app (JHSdkApplication), then on a plain
 * Application, to see how far the activity itself goes without it. It prints each event sent (->),
 * each event the activity sends back (<-), the app's log, and each exception with its place (!!).
 */
public class Start {
    public static void main(String[] args) throws Exception {
        // a property, as Robolectric's sandbox loads this class again
        System.setProperty("start.events", String.join(" ", args));
        SdkServer server = new SdkServer("");
        // Port 0 takes any free port, so baseUrl is read only after start.
        server.start(0);
        System.setProperty("fxcenter.server", server.baseUrl()); // no request leaves this machine
        try {
            run("the app as the manifest declares it (JHSdkApplication)", AsDeclared.class);
            run("AppActivity on a plain Application, without JHSdkApplication", WithoutSdkApplication.class);
        } finally {
            // Stopped even when a run throws.
            server.stop();
        }
        System.exit(0); // Robolectric's main thread would keep the JVM alive
    }

    static void run(String title, Class<?> run) {
        System.out.println("== " + title);
        // Failures are printed, not rethrown, so the second run still happens after the first
        // fails.
        for (Failure failure : new JUnitCore().run(run).getFailures()) {
            report("start", failure.getException());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class AsDeclared {
        @Test
        public void play() {
            Start.play();
        }
    }

    /**
     * Replaces the manifest's application with a plain Application.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class WithoutSdkApplication {
        @Test
        public void play() {
            Start.play();
        }
    }

    static void play() {
        // Robolectric's log goes to standard out, between the -> and <- lines.
        ShadowLog.stream = System.out;
        JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
        // Set before the activity is built, so events it sends during onCreate are printed.
        bridge.setScriptSide(new JsbBridgeWrapper.ScriptSide() {
            @Override
            public void onEvent(String event, String arg) {
                System.out.println("<- " + event + " " + arg);
            }
        });
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class);
        try {
            // A failing setup is reported, but the events are still sent.
            activity.setup();
        } catch (Throwable t) {
            report("onCreate", t);
        }
        for (String[] event : parse(System.getProperty("start.events"))) {
            System.out.println("-> " + event[0] + (event[1].isEmpty() ? "" : " " + event[1]));
            try {
                bridge.dispatchEventToNative(event[0], event[1]);
                // Runs the main looper's queued work so posted results appear before the next
                // event.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                report(event[0], t);
            }
        }
    }

    /** The exception, its causes, and for each the first place in the project's own code. */
    static void report(String where, Throwable t) {
        for (; t != null; t = t.getCause()) {
            // Falls back to the top frame when no frame is in com.brilerix or com.welvaro code.
            String place = t.getStackTrace().length > 0 ? t.getStackTrace()[0].toString() : "?";
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.brilerix.") || e.getClassName().startsWith("com.welvaro.")) {
                    place = e.toString();
                    break;
                }
            }
            System.out.println("!! " + where + ": " + t + " at " + place);
            where = "  cause";
        }
    }

    /** Splits on white space outside braces; "name=data" gives {name, data}, "name" {name, ""}. */
    static List<String[]> parse(String arg) {
        List<String[]> out = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        int depth = 0;
        // The trailing space flushes the last token; braces raise depth, so spaces inside data
        // stay in it, e.g. "a b={x y}" gives {a, ""} and {b, "{x y}"}.
        for (char c : (arg + " ").toCharArray()) {
            if (Character.isWhitespace(c) && depth == 0) {
                if (token.length() > 0) {
                    // Only the first = splits, so data may itself contain =.
                    int eq = token.indexOf("=");
                    out.add(eq < 0 ? new String[]{token.toString(), ""}
                            : new String[]{token.substring(0, eq), token.substring(eq + 1)});
                    token.setLength(0);
                }
                continue;
            }
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
            token.append(c);
        }
        return out;
    }
}
