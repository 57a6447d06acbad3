/*
 * A draggable overlay panel added directly to the WindowManager. show must run first, because
 * every positioning method reads and rewrites layoutParams and then pushes it with
 * updateViewLayout. updatePosition and showView read rawX, rawY, downX and downY, which callers
 * must set beforehand. snapToEdge, dockHalfHidden and undock move the panel only horizontally.
 * hideTimer docks it two seconds after startHideTimer runs.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brilerix.fxcenter.framework.utils.SizeUtils;

public class FloatingView extends FrameLayout {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public int screenWidth;
    public int screenHeight;
    public int viewWidth;
    public int viewHeight;
    public float rawX;
    public float rawY;
    public boolean attached = false;
    public int touchSlop = 0;
    public int initialX;
    public int initialY;
    /**
     * These are subtracted from rawX and rawY, so they act as the touch point's offset from the
     * view's top-left corner. For example, rawX 500 with downX 40 puts x at 460.
     */
    public float downX;
    public float downY;
    /**
     * Only onFinish acts, after 2000 ms. The one-second ticks do nothing.
     */
    public CountDownTimer hideTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            dockHalfHidden();
        }
    };

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * It creates the layoutParams that the other positioning methods dereference. The window takes
     * no focus and lets outside touches reach the windows behind it. FLAG_LAYOUT_NO_LIMITS allows
     * the negative x that dockHalfHidden uses.
     */
    public void show() {
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888
        );
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        // On a 2000 px tall screen, y starts at 800.
        layoutParams.y = (int) (screenHeight * 0.4);
        windowManager.addView(this, layoutParams);
    }

    /**
     * Screen size is read once, here, and is not refreshed later.
     */
    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The service name is decoded at run time. Every method that moves or adds a window relies
        // on the cast result.
        windowManager = (WindowManager) getContext().getSystemService(DecryptUtil.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is latched from the first layout that gives a non-zero width, and later size
        // changes are ignored. Until that layout happens, the edge calculations treat the view as
        // zero wide.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    public final void snapToEdge() {
        ValueAnimator valueAnimator;
        // The side is chosen by the view's left edge against the screen midpoint. On a 1080 px
        // screen, x 539 goes to 0 and x 540 goes to 1080 - viewWidth.
        if (layoutParams.x < screenWidth / 2) {
            valueAnimator = ValueAnimator.ofInt(layoutParams.x, 0);
        } else {
            valueAnimator = ValueAnimator.ofInt(layoutParams.x, screenWidth - viewWidth);
        }
        valueAnimator.setDuration(200);
        // Each frame writes the animated x back, because a window only moves when updateViewLayout
        // is called.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                windowManager.updateViewLayout(FloatingView.this, layoutParams);
            }
        });
        valueAnimator.start();
    }

    // Slides the view half past the nearest screen edge and dims it.
    public final void dockHalfHidden() {
        ValueAnimator valueAnimator;
        if (layoutParams.x < screenWidth / 2) {
            // With viewWidth 120, the left target is -60. On a 1080 px screen the right target is
            // 1020. Either way, half the view stays visible.
            valueAnimator = ValueAnimator.ofInt(layoutParams.x, 0 - viewWidth / 2);
        } else {
            valueAnimator = ValueAnimator.ofInt(layoutParams.x, screenWidth - viewWidth + viewWidth / 2);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                windowManager.updateViewLayout(FloatingView.this, layoutParams);
            }
        });
        valueAnimator.start();
        // The alpha drops right away, not at the end of the slide.
        setAlpha(0.5f);
    }

    /**
     * Returns the panel to the same edge at full opacity with no animation. A half-hidden x of -60
     * is below the midpoint, so it returns to 0.
     */
    public final void undock() {
        if (layoutParams.x < screenWidth / 2) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = screenWidth - viewWidth;
        }
        setAlpha(1.0f);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * When fixX is set, x is pinned to the edge chosen by the finger's rawX, not by the view's x
     * as in the snap methods. Without fixX, x is not clamped.
     */
    public final void updatePosition(boolean fixX) {
        int newX = (int) (rawX - downX);
        int newY = (int) (rawY - downY);
        if (fixX) {
            newX = isOnRightSide() ? screenWidth - viewWidth : 0;
        }
        // y is clamped to the range 0 to screenHeight - viewHeight. With a 2000 px screen and
        // viewHeight 100, a y of 1950 becomes 1900.
        if (newY < 0) {
            newY = 0;
        }
        if (newY > screenHeight - viewHeight) {
            newY = screenHeight - viewHeight;
        }
        layoutParams.x = newX;
        layoutParams.y = newY;
        windowManager.updateViewLayout(FloatingView.this, layoutParams);
    }

    public void startHideTimer() {
        // hideTimer is set when the field is declared, so this check only matters if the field is
        // later set to null.
        if (hideTimer != null) {
            hideTimer.start();
        }
    }

    /**
     * Adds imgView as its own window level with the panel. On the right side, gravity switches to
     * RIGHT, so x is a 55 dp inset from the right edge. On the left side, x is 0. Its y uses the
     * same clamp as updatePosition.
     */
    public void showView(final View imgView) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888
        );
        if (isOnRightSide()) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.x = SizeUtils.dp2px(55);
        } else {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = SizeUtils.dp2px(0);
        }
        //防止拖出边界点
        int newY = (int) (rawY - downY);
        if (newY < 0) {
            newY = 0;
        }
        if (newY > screenHeight - viewHeight) {
            newY = screenHeight - viewHeight;
        }
        params.y = newY;
        windowManager.addView(imgView, params);
    }

    /**
     * Adds the view as a separate window, centred at the bottom of the screen with no offset.
     */
    public void showBottomView(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(view, params);

    }

    /**
     * Meant for windows added through showView or showBottomView. Removing a view that is not
     * attached throws IllegalArgumentException.
     */
    public void hideView(View view) {
        windowManager.removeView(view);
    }

    public boolean isOnRightSide() {
        // The midpoint uses integer division, so on a 1081 px screen it is 540, and a rawX of
        // 540.5 counts as the right side.
        return rawX > screenWidth / 2;
    }
}
