package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentControllerTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    /** How long until the delay runs out, or null when it isn't running. */
    private Duration left() {
        // Zero when nothing is queued on the main looper; otherwise an uptime instant, hence the
        // subtraction.
        Duration next = main.getNextScheduledTaskTime();
        return next.isZero() ? null : next.minusMillis(SystemClock.uptimeMillis());
    }

    @Test
    public void theDelayPausesWithTheActivityResumesWhereItStoppedAndStartsOver() throws Exception {
        PaymentController delay = PaymentController.getInstance();
        // In seconds: 10 queues a task 10 s out.
        delay.setDelay(10);
        delay.start();
        assertEquals(Duration.ofSeconds(10), left());
        // The looper's clock stands still, so only a real sleep advances the time the pause
        // measures.
        Thread.sleep(500); // the timer measures a pause by the wall clock
        delay.stop();
        assertEquals(null, left());
        delay.startDelayed();
        Duration rest = left();
        // At least the 500 ms slept must have been counted (at most 9.5 s left); more than 1 s
        // must remain.
        assertTrue(rest.compareTo(Duration.ofMillis(9500)) <= 0 && rest.compareTo(Duration.ofSeconds(1)) > 0);
        main.idleFor(rest); // it runs out and starts over
        assertEquals(Duration.ofSeconds(10), left());
        delay.cancel();
        assertEquals(null, left());
        delay.startDelayed(); // a cancelled delay waits for the next start
        assertEquals(null, left());
    }
}
