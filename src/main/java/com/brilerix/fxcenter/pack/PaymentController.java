package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * The server's delay-pay setting as a timer over the game's session: it starts when the player
 * enters the game, pauses with the activity and resumes where it stopped, and is cancelled when
 * the account changes. Its worker is {@link DelayTimer}; each time it runs out it starts over.
 */
public class PaymentController implements DelayTimer.TimerCallback {
    private static PaymentController instance;

    public Activity activity;
    public int delaySeconds = DelayTimer.DEFAULT_INTERVAL_SECONDS;
    public DelayTimer timer;
    public boolean running = false;

    /**
     * Created lazily once; synchronized so two first callers cannot make two controllers.
     */
    public static synchronized PaymentController getInstance() {
        if (instance == null) {
            instance = new PaymentController();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDelay(int seconds) {
        this.delaySeconds = seconds;
    }

    /** The player entered the game: the delay starts from its whole length. */
    public void start() {
        // A delay of zero or less disables the timer, and a running timer is left as it is.
        if (delaySeconds <= 0) {
            return;
        }
        // Drops any earlier timer so only one runs after a repeated enter-game.
        cancel();
        timer = new DelayTimer().initRepeat(delaySeconds).setCallback(this);
        timer.start();
        running = true;
    }

    /** The activity resumed: a started delay goes on from where it was paused. */
    public void startDelayed() {
        if (timer != null && running) {
            timer.repeat = true;
            timer.start();
        }
    }

    /** The activity paused: the delay stops and keeps what is left of it. */
    public void stop() {
        // Only a started timer is paused; running stays true so startDelayed can resume it.
        if (timer != null && running) {
            timer.pause();
        }
    }

    /** The account changed: the delay is dropped until the player enters the game again. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        // Cleared even without a timer, so stop and startDelayed do nothing until the next start.
        timer = null;
        running = false;
    }

    @Override
    public void onFinished(DelayTimer timer) {
        timer.notifyCallback();
    }
}
