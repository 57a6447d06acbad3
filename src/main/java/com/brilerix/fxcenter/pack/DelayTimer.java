/*
 * Runs a one-shot delayed TimerCallback on an Android Handler, with pause and resume. initOnce or
 * initRepeat must run first, or start, pause and cancel throw; each init builds a fresh Handler,
 * TimerRunnable and observable/observer pair. start posts the runnable, and pause and cancel
 * remove it. pause also records the time left, so a start after initRepeat resumes from there.
 * notifyCallback makes the observer post the task again with the full delay.
 */
package com.brilerix.fxcenter.pack;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * 自动延时触发功能。
 *
 */
public class DelayTimer {
    public static final String TAG = DecryptUtil.decode(new byte[]{},new byte[]{});

    public static final int DEFAULT_INTERVAL_SECONDS = 5;
    public TimerCallback callback;
    public Handler handler;
    public TimerRunnable task;
    public long delayMillis;
    public long startTime = 0;
    public long remainingMillis = 0;
    public TimerObserver observer;
    public TimerObservable trigger;
    public boolean repeat = false;

    public DelayTimer() {

    }

    /**
     * 默认5秒
     */
    public DelayTimer startDefault() {
        // This only initializes with 5 seconds, and nothing is posted until start is called.
        initOnce(DEFAULT_INTERVAL_SECONDS);
        return this;
    }

    public DelayTimer setDelaySeconds(int seconds) {
        // The product is an int before widening, so seconds must stay at or below 2147483 for a
        // positive delay. This does not rebuild the handler or task.
        this.delayMillis = seconds * 1000;
        return this;
    }

    /**
     * 重新设置参数
     * 好处，快速初始化
     */
    public DelayTimer initOnce(int delaySeconds) {
        this.delayMillis = delaySeconds * 1000;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the callback later runs on that thread.
        handler = new Handler();
        task = new TimerRunnable(this);
        observer = new TimerObserver();
        trigger = new TimerObservable();
        trigger.addObserver(observer);
        repeat = false;
        return this;
    }

    /**
     * 重新设置参数，下次启动时从暂停处的剩余时间继续计时
     */
    public DelayTimer initRepeat(int delaySeconds){
        this.delayMillis = delaySeconds * 1000;
        handler = new Handler();
        task = new TimerRunnable(this);
        observer = new TimerObserver();
        trigger = new TimerObservable();
        trigger.addObserver(observer);
        repeat = true;
        return this;
    }

    public DelayTimer setCallback(TimerCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 启动计时器
     */
    public DelayTimer start() {
        if (handler == null || task == null) {
            throw  new RuntimeException(DecryptUtil.decode(new byte[]{},new byte[]{}));
        }

        if (delayMillis <= 0) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{},new byte[]{}));
        }

        // Removing any pending run first means repeated start calls leave only one posted task.
        handler.removeCallbacks(task);
        startTime = System.currentTimeMillis();
        // A saved remainder is used once after initRepeat, and only if it is positive and no
        // larger than the delay. With delay 5000 and a pause after 2000 ms, remainingMillis is
        // 3000, so the next start waits 3000 ms. repeat is then cleared, so later starts wait the
        // full delay.
        if (repeat && remainingMillis > 0 && remainingMillis <= delayMillis){
            handler.postDelayed(task, remainingMillis);
        }else{
            handler.postDelayed(task, delayMillis);
        }
        repeat = false;
        return this;
    }

    /**
     * 暂停计时器
     */
    public void pause() {
        if (handler == null || task == null) {
            throw  new RuntimeException(DecryptUtil.decode(new byte[]{},new byte[]{}));
        }
        if (startTime > 0) {
            // If the timer was never started or was cancelled, startTime is 0 and the old
            // remainder is kept. If the pause comes after the task fired, the value goes negative
            // and start falls back to the full delay.
            remainingMillis = delayMillis - (System.currentTimeMillis() - startTime);
        }
        handler.removeCallbacks(task);
    }

    /**
     * 停止计时器。
     * 注意，停止计时器后，如需要继续计时，需要调用{@link #start()}方法重新开始。
     */
    public void cancel() {
        if (handler == null || task == null) {
            throw  new RuntimeException(DecryptUtil.decode(new byte[]{},new byte[]{}));
        }

        remainingMillis = 0;
        startTime = 0;
        handler.removeCallbacks(task);
    }

    public void notifyCallback() {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{},new byte[]{}));

        trigger.notifyChange();

    }


    public class TimerRunnable implements Runnable {
        public WeakReference<DelayTimer> timerRef;

        public TimerRunnable(DelayTimer timer) {
            timerRef = new WeakReference<DelayTimer>(timer);
        }

        @Override
        public void run() {
            DelayTimer timer = timerRef.get();
            // The callback fires only if the timer is still reachable and a callback has been set.
            if (timer != null && timer.callback != null) {
                timer.callback.onFinished(timer);
            }
        }
    }

    public static interface TimerCallback {
        public void onFinished(DelayTimer timer);
    }

    public class TimerObservable extends Observable {

        public TimerObservable() {

        }

        public void notifyChange() {
            this.setChanged();
            this.notifyObservers();
        }
    }

    public class TimerObserver implements Observer {

        public TimerObserver() {

        }

        @Override
        public void update(Observable observable, Object data) {
            // This restarts timing from now with the full delay and ignores any saved remainder.
            startTime = System.currentTimeMillis();
            handler.postDelayed(task, delayMillis);
        }
    }

}
