/*
 * Drives BaseDialog with a paused Choreographer so its enter and exit animations can be sampled
 * frame by frame. A small Plain subclass supplies the content view and counts setUiBeforeShow
 * calls, and listeners count cancels and dismissals. The tests check that show lays out and
 * animates the content, and that dismiss waits for the exit animation and fires once. They also
 * check when a touch outside the content cancels the dialog.
 */
package com.brilerix.fxcenter.framework.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {
    private Activity activity;
    private int uiSetups;
    private int cancels;
    private int dismissals;
    private View content;

    private class Plain extends BaseDialog<Plain> {
        Plain() {
            super(activity, false);
        }

        @Override
        public View onCreateView() {
            // Kept so the tests can check where the dialog placed it and click it directly.
            content = new View(mContext);
            return content;
        }

        @Override
        public void setUiBeforeShow() {
            uiSetups++;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // frames come only as the clock moves, so an animation can be seen half way
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Advances the main looper's clock by ms, running posted work and, with frames paused, the
     * animation frames due in that time.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Plain dialog() {
        Plain d = new Plain();
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancels++;
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissals++;
            }
        });
        return d;
    }

    @Test
    public void showPlaysTheEnterAnimationAndDismissWaitsForTheExit() {
        Plain d = dialog().showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(false);
        d.show();
        idle(20);
        assertEquals(1, uiSetups);
        View top = d.getmLlTop();
        assertSame(top, content.getParent());
        assertEquals(0, d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Fifty 16 ms steps, about 800 ms, sample the bounce: the top view starts more than 100 px
        // down and must settle back at 0.
        float lowest = 0;
        for (int i = 0; i < 50; i++) {
            idle(16);
            lowest = Math.max(lowest, top.getTranslationY());
        }
        assertTrue(lowest > 100);
        assertEquals(0f, top.getTranslationY(), 0.01f);

        // A second dismiss while the exit is running must not start another exit or fire a second
        // dismissal.
        d.dismiss();
        d.dismiss();
        float smallest = 1;
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            smallest = Math.min(smallest, top.getScaleX());
            idle(16);
        }
        assertTrue(smallest < 0.5f);
        assertFalse(d.isShowing());
        assertEquals(1, dismissals);
        // Once the dialog is dismissed, the scale is back at 1, so the next show starts from full
        // size.
        assertEquals(1f, top.getScaleX(), 0.01f);

        d.show();
        idle(20);
        // A second show calls setUiBeforeShow again.
        assertEquals(2, uiSetups);
    }

    @Test
    public void aTouchOutsideTheContentCancelsOnlyWhenAllowed() {
        Plain d = dialog();
        d.setCanceledOnTouchOutside(false);
        d.show();
        idle(20);
        // The view around the top layout is the area outside the content.
        View outside = (View) d.getmLlTop().getParent();
        outside.performClick();
        content.performClick();
        idle(0);
        assertEquals(0, cancels);
        assertTrue(d.isShowing());

        d.setCanceledOnTouchOutside(true);
        // When the dialog is not cancelable, that wins over cancel on touch outside.
        d.setCancelable(false);
        outside.performClick();
        assertEquals(0, cancels);

        d.setCancelable(true);
        outside.performClick();
        // idle(0) runs the posted work; this dialog has no exit animation, so it is gone at once.
        idle(0);
        assertEquals(1, cancels);
        assertFalse(d.isShowing());
    }
}
