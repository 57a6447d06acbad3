/*
 * Times named intervals. start records System.nanoTime under a tag, and stop removes that entry
 * and logs the elapsed time with the label in front. Tags are independent, so several intervals
 * can run at once. The map is a plain HashMap with no synchronization.
 */
package com.brilerix.fxcenter.pack;

import android.util.Log;

import java.util.HashMap;

public class PerfTimer {
    public String label;
    public HashMap<String, Long> startTimes;

    public static final String TAG = "";

    public PerfTimer(String label) {
        this.label = label;
        this.startTimes = new HashMap<>();
    }

    public void start(String tag) {
        // Starting a tag again overwrites its earlier start time.
        startTimes.put(tag, System.nanoTime());
    }

    // Logs the elapsed milliseconds since start(tag); the log level rises with the duration.
    public void stop(String tag) {
        // remove pairs each start with one stop. A stop with no matching start, or a second stop,
        // does nothing.
        Long startTime = startTimes.remove(tag);
        if (startTime != null) {
            long diff = System.nanoTime() - startTime;
            // Integer division truncates, so 2.9 ms becomes 2. Durations of 2 ms or less are never
            // logged. 150 ms logs a warning, 50 ms logs info and 10 ms logs debug.
            long elapsedMillis = diff / 1000000;
            String msg = label + " " + tag + DecryptUtil.decode(new byte[]{},
                    new byte[]{}) + elapsedMillis + DecryptUtil.decode(new byte[]{},
                    new byte[]{});
            if (elapsedMillis > 100) {
                Log.w(TAG, msg);
            } else if (elapsedMillis > 20) {
                Log.i(TAG, msg);
            } else if (elapsedMillis > 2) {
                Log.d(TAG, msg);
            }
        }
    }
}
