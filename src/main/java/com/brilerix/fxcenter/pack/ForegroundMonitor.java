/*
 * Tracks whether the app as a whole is in the foreground by watching activity resumes and pauses,
 * and it notifies registered listeners on each change. A resume marks the app as foreground at
 * once. A pause only schedules a check BACKGROUND_DELAY_MS later, so a switch between activities,
 * where the next resume arrives within that window, is not reported as going to the background.
 * One shared instance is created by the first init or getInstance call and registered with the
 * Application. Listener exceptions are logged and do not stop the remaining listeners.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * This is the debounce window in milliseconds that a pause must outlast before the app counts
     * as backgrounded.
     */
    public static final long BACKGROUND_DELAY_MS = 500;

    public static final String TAG = "";
    /**
     * This is the shared instance; requireInstance throws until init or one of the getInstance
     * methods has run.
     */
    public static ForegroundMonitor instance;

    public Runnable pendingCheck;
    /**
     * Because the monitor starts out not in the foreground, the first resume is reported as
     * entering the foreground.
     */
    public boolean foreground = false;
    public boolean paused = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the monitor, so
     * that thread must have one.
     */
    public Handler handler = new Handler();

    // 回调监听器
    public List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();


    /**
     * The null check means the callbacks are registered only once per instance; the check is not
     * synchronized.
     */
    public static ForegroundMonitor init(Application application) {
        if (instance == null) {
            instance = new ForegroundMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundMonitor requireInstance() {
        if (instance == null) {
            throw new IllegalStateException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    
    public static ForegroundMonitor getInstance(Application application) {
        if (instance == null) {
            instance = init(application);
        }
        return instance;
    }

    /**
     * This method uses the application context and throws if that context is not an Application.
     */
    public static ForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            Context ctx = context.getApplicationContext();
            if (!(ctx instanceof Application)) {
                throw new IllegalStateException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }
            instance = init((Application) ctx);
        }
        return instance;
    }



    public interface LifecycleListener {
        void onForeground();
        void onBackground();
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return foreground;
    }
    public boolean isBackground() {
        return !foreground;
    }




    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityStarted(Activity activity) {}
    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancelling the pending check stops a pause that just happened from reporting the
        // background state after this resume.
        if (pendingCheck != null) handler.removeCallbacks(pendingCheck);

        if (wasBackground) {
            Log.i(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}));
            for (LifecycleListener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception e) {
                    Log.e(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        } else {
            Log.i(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Only the check from the latest pause is kept, so a burst of pauses still produces at
        // most one background decision.
        if (pendingCheck != null) handler.removeCallbacks(pendingCheck);

        // start pending check after debounce delay
        handler.postDelayed(pendingCheck = new Runnable() {
            @Override
            public void run() {
                // For example, activity A pauses at 0 ms and B resumes at 200 ms: the resume
                // clears paused and cancels this check, and no event fires. If nothing resumes by
                // 500 ms, foreground and paused are both true, so the background event fires once.
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    for (LifecycleListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                            Log.e(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }
                } else {
                    Log.i(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, BACKGROUND_DELAY_MS);
    }
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}
}
