/*
 * Keeps, for each registered object compared by identity, the list of its annotated receiver
 * methods found by reflection. On post it picks every receiver whose Subscriber accepts the
 * event's class. Each delivery is wrapped in an EventEmitter and handed to one of three
 * schedulers, chosen by the receiver's mode. The target map is guarded by its own lock, so
 * register, unregister and post may be called from any thread.
 */
package com.brilerix.fxcenter.framework.xbus;

import android.os.Handler;
import android.os.Looper;

import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;
import com.brilerix.fxcenter.pack.DirectScheduler;
import com.brilerix.fxcenter.pack.HandlerScheduler;
import com.brilerix.fxcenter.pack.MethodConverter;
import com.brilerix.fxcenter.pack.ThreadPoolScheduler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The event bus: each registered object's {@link BusReceiver} methods receive the posted events
 * whose type fits their parameter, on the thread that their mode asks for.
 */
public class Bus {
    public static final String TAG = "Bus";

    public enum EventMode {
        /** on the posting thread */
        Sender,
        /** on the main thread (at once when posted from it) */
        Main,
        /** on a pool thread */
        Thread
    }

    private static final Bus DEFAULT = new Bus();

    /**
     * This is called only for methods already checked to carry BusReceiver, so the annotation
     * lookup here never returns null.
     */
    private static final MethodConverter CONVERTER = new MethodConverter() {
        @Override
        public MethodInfo convert(Method method) {
            return new MethodInfo(method, method.getDeclaringClass(), method.getAnnotation(BusReceiver.class).mode());
        }
    };

    /**
     * Identity keys mean two distinct objects that are equal still register separately, and
     * unregister must be given the same instance.
     */
    private final Map<Object, List<Subscriber>> targets = new IdentityHashMap<>();
    private final Scheduler senderScheduler = new DirectScheduler(this);
    private final Scheduler threadScheduler = new ThreadPoolScheduler(this);
    /**
     * The main-thread handler is bound when the Bus is built; for DEFAULT, that happens when the
     * class first loads.
     */
    private final Scheduler mainScheduler = new HandlerScheduler(this, new Handler(Looper.getMainLooper()));

    public static Bus getDefault() {
        return DEFAULT;
    }

    /** Registers the receivers of the target and of its superclasses; a second call does nothing. */
    public void register(Object target) {
        synchronized (targets) {
            if (targets.containsKey(target)) {
                return;
            }
            List<Subscriber> subscribers = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // Walks from the target's class up through its superclasses and stops at the first
            // class in a java. or android. package, so framework methods are never scanned.
            for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("java.")
                    && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    int modifiers = method.getModifiers();
                    // seen.add is tested last, so only methods that pass every other check are
                    // recorded. The key is the name plus the parameter type's name, so an overload
                    // such as onEvent(Bar) next to onEvent(Foo) stays a separate receiver.
                    if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || method.isBridge()
                            || method.getParameterTypes().length != 1 || !method.isAnnotationPresent(BusReceiver.class)
                            || !seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                        continue; // an overridden receiver is taken once, from the subclass
                    }
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(CONVERTER.convert(method), target));
                }
            }
            // A target with no receivers is still stored, so a second register call returns early.
            targets.put(target, subscribers);
        }
    }

    /** Removes the target's receivers; an unknown target is ignored. */
    public void unregister(Object target) {
        synchronized (targets) {
            targets.remove(target);
        }
    }

    /**
     * Receivers are gathered under the lock and run only after it is released, so the lock is not
     * held while schedulers deliver. A null event throws NullPointerException at getClass.
     */
    public void post(Object event) {
        List<Subscriber> receivers = new ArrayList<>();
        synchronized (targets) {
            for (List<Subscriber> subscribers : targets.values()) {
                for (Subscriber subscriber : subscribers) {
                    if (subscriber.accepts(event.getClass())) {
                        receivers.add(subscriber);
                    }
                }
            }
        }
        for (Subscriber subscriber : receivers) {
            schedulerFor(subscriber.mode).post(new EventEmitter(this, event, subscriber, JHFramework.isDebug()));
        }
    }

    /**
     * For example, a Main receiver posted from the main thread runs at once on the sender
     * scheduler, while the same post from a worker thread goes to the main handler. Thread mode
     * always goes to the pool, whatever the posting thread.
     */
    private Scheduler schedulerFor(EventMode mode) {
        if (mode == EventMode.Thread) {
            return threadScheduler;
        }
        if (mode == EventMode.Sender || Looper.myLooper() == Looper.getMainLooper()) {
            return senderScheduler;
        }
        return mainScheduler;
    }
}
