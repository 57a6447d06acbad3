/*
 * Drives FloatBallView with synthetic touch events inside a FrameLayout root to check its drag,
 * dock and click handling. A drop docks the ball to the nearer side of the root; on the right side
 * it later slides half out and fades. Touches are reported to the BallTouchListener. A click is
 * reported only for a tap with no move, and not when the view was taken out of its parent during
 * the touch up.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatBallViewTest {
    private FrameLayout root;
    private FloatBallView ball;
    private final StringBuilder seen = new StringBuilder();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        ball = new FloatBallView(activity);
        root.addView(ball, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Status 1 is the value seen after a drop on the left side; a drop on the right gives 3.
        ball.setCurrentStatus(1);
        ball.setBallTouchListener(new BallTouchListener() {
            @Override
            public void onBallTouchDown(MotionEvent event) {
                seen.append("down ");
            }

            @Override
            public void onBallTouchMove(MotionEvent event) {
                seen.append("move ");
            }

            @Override
            public void onBallTouchUp(MotionEvent event) {
                seen.append("up ");
            }
        });
        ball.setBallClickListener(new BallClickListener() {
            @Override
            public void onBallClick() {
                seen.append("click ");
            }
        });
        // Runs the pending layout, so root and ball have their widths before the tests read them.
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are relative to the ball, since the event goes straight to its
        // dispatchTouchEvent.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ball.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 100);
        touch(MotionEvent.ACTION_MOVE, toX, 140);
        touch(MotionEvent.ACTION_UP, toX, 140);
    }

    @Test
    public void dropDocksToTheNearerSideAndRestsHalfPastIt() {
        int width = root.getWidth();
        int w = ball.getWidth();
        // Dropped at 60% of the width, right of the middle, the ball docks right. After 500 ms, x
        // is width minus w; after 2000 ms more it sits at width minus w / 2, half past the edge,
        // at half alpha.
        drag(10, width * 0.6f);
        assertEquals(3, ball.getCurrentStatus());
        idle(500);
        assertEquals(width - w, ball.getX(), 0.5f);
        idle(2000);
        assertEquals(width - w / 2f, ball.getX(), 0.5f);
        assertEquals(0.5f, ball.getAlpha(), 0.01f);

        // Dropped at 40%, left of the middle, the ball docks at x 0 and its alpha is back to 1.
        drag(width - 10, width * 0.4f);
        assertEquals(1, ball.getCurrentStatus());
        idle(500);
        assertEquals(0, ball.getX(), 0.5f);
        assertEquals(1f, ball.getAlpha(), 0.01f);
    }

    @Test
    public void touchesGoToTheControllerAndOnlyATapClicks() {
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        touch(MotionEvent.ACTION_UP, 10, 100);
        assertEquals("down up click ", seen.toString());

        seen.setLength(0);
        // A drag sends down, move and up, but no click.
        drag(10, 300);
        assertEquals("down move up ", seen.toString());

        // dropped on the hide area: the controller takes the ball away as the touch ends
        seen.setLength(0);
        ball.setBallTouchListener(new BallTouchListener() {
            @Override
            public void onBallTouchDown(MotionEvent event) {
            }

            @Override
            public void onBallTouchMove(MotionEvent event) {
            }

            @Override
            public void onBallTouchUp(MotionEvent event) {
                root.removeView(ball);
            }
        });
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        touch(MotionEvent.ACTION_UP, 10, 100);
        // The listener took the ball out of its parent during up, so the click listener, still
        // set, gave no click.
        assertEquals("", seen.toString());
    }
}
