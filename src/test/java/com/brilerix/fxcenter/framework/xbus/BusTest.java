/*
 * Checks Bus delivery of posted events to @BusReceiver methods by event type. This includes
 * receivers declared on a superclass and events whose class is a subtype of the parameter. Each
 * receiver's mode picks its thread: Main runs on the main looper, at once when posted there and
 * queued otherwise; Sender runs on the posting thread; Thread runs off the poster. Registering
 * twice delivers once, and after unregister nothing arrives.
 */
package com.brilerix.fxcenter.framework.xbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusTest {
    static class Base {
    }

    static class Child extends Base {
    }

    private static class Parent {
        /**
         * Thread-safe because Sender receivers write it from the poster thread while the test
         * reads it.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        @BusReceiver(mode = Bus.EventMode.Sender)
        public void onBase(Base e) {
            got.add("base " + e.getClass().getSimpleName());
        }
    }

    private static class Receiver extends Parent {
        /**
         * The Thread-mode receiver signals through a latch, since it runs on another thread at its
         * own time.
         */
        final CountDownLatch pooled = new CountDownLatch(1);
        volatile Thread poolThread;

        @BusReceiver
        public void onChild(Child e) {
            got.add("main " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @BusReceiver(mode = Bus.EventMode.Thread)
        public void onPooled(Child e) {
            poolThread = Thread.currentThread();
            pooled.countDown();
        }

        public void unmarked(Child e) {
            got.add("unmarked");
        }
    }

    /**
     * Sorts a copy, since the order in which the receivers of one event run is not asserted.
     */
    private static List<String> sorted(List<String> got) {
        List<String> list = new ArrayList<>(got);
        Collections.sort(list);
        return list;
    }

    @Test
    public void deliversByTypeOnTheModesThreadUntilUnregistered() throws Exception {
        final Bus bus = Bus.getDefault();
        Receiver r = new Receiver();
        bus.register(r);
        bus.register(r); // again: no second delivery

        bus.post(new Base());
        bus.post(new Child());
        // superclass receivers and supertype matching; Main runs at once on the main thread
        assertEquals(Arrays.asList("base Base", "base Child", "main true"), sorted(r.got));
        assertTrue(r.pooled.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), r.poolThread);

        // posted from another thread, Main waits for the main looper; Sender runs on the poster
        r.got.clear();
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(new Child());
            }
        });
        poster.start();
        poster.join();
        assertEquals(Arrays.asList("base Child"), r.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("base Child", "main true"), r.got);

        bus.unregister(r);
        bus.unregister(r);
        // Unregistering a second time, or unregistering an object never registered, must not
        // throw.
        bus.unregister(new Object());
        r.got.clear();
        bus.post(new Child());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.got.isEmpty());
    }
}
