package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brilerix.fxcenter.framework.utils.SizeUtils;

/**
 * 悬浮球: dragged over its parent, it docks to the nearer side (status 1 left, 3 right); left alone for two
 * seconds it rests half past that side, dimmed. Every touch goes on to the BallTouchListener; a touch that
 * did not drag is a click for the BallClickListener.
 */
public class FloatBallView extends FrameLayout {
    public static final long REST_DELAY_MS = 2000;

    public ImageView logoView;
    public View dotView;
    /**
     * 1 is docked left and 3 docked right; edgeX treats any value but 1 as right.
     */
    public int currentStatus = 1;
    public BallTouchListener ballTouchListener;
    public BallClickListener ballClickListener;
    public int touchSlop;
    public float downRawX, downRawY, downX, downY;
    public boolean dragging;
    /**
     * Posted by restLater, and removed on touch down and on release, so it never hides a ball in
     * use.
     */
    public Runnable restRunnable = new Runnable() {
        @Override
        public void run() {
            dockHalfHidden();
        }
    };

    public FloatBallView(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        int size = SizeUtils.dp2px(45);
        logoView = new ImageView(activity);
        logoView.setImageResource(activity.getApplicationInfo().icon);
        addView(logoView, new LayoutParams(size, size));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dotView = new View(activity);
        dotView.setBackground(dot);
        dotView.setVisibility(GONE);
        addView(dotView, new LayoutParams(SizeUtils.dp2px(8), SizeUtils.dp2px(8), Gravity.TOP | Gravity.RIGHT));
    }

    public void setCurrentStatus(int status) {
        currentStatus = status;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setBallTouchListener(BallTouchListener listener) {
        ballTouchListener = listener;
    }

    public void setBallClickListener(BallClickListener listener) {
        ballClickListener = listener;
    }

    // the menu items' flag (FloatMenuView shows it as each item's dot): the ball shows a dot while it is on
    public void setEnabledState(boolean on) {
        dotView.setVisibility(on ? VISIBLE : GONE);
    }

    public void startEntryAnim() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
        restLater();
    }

    // the menu a click opened is closed: the ball goes back to rest
    public void onOverlayTouched() {
        restLater();
    }

    public void release() {
        removeCallbacks(restRunnable);
        animate().cancel();
        ballTouchListener = null;
        ballClickListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stop the pending rest and any slide, and pull the ball fully inside its side
                // before the drag origin is read.
                removeCallbacks(restRunnable);
                animate().cancel();
                setX(edgeX(false));
                setAlpha(1f);
                // Raw coordinates are screen-based, so the offsets stay right while the view
                // itself moves.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                if (ballTouchListener != null) ballTouchListener.onBallTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop on either axis, the touch stays a drag until it ends.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Y is clamped to the parent; X is not, and dockToSide brings it back on
                    // release.
                    int maxY = ((View) getParent()).getHeight() - getHeight();
                    setX(downX + dx);
                    setY(Math.max(0, Math.min(maxY, downY + dy)));
                }
                if (ballTouchListener != null) ballTouchListener.onBallTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ballTouchListener != null) ballTouchListener.onBallTouchUp(event);
                // The touch-up listener may have removed the ball, leaving no parent to dock
                // against.
                if (getParent() == null) {
                    break; // dropped on the hide area: the controller has taken the ball away
                }
                // A cancelled touch never counts as a click, even without a drag.
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP && ballClickListener != null) {
                    ballClickListener.onBallClick();
                } else {
                    dockToSide();
                }
                break;
        }
        return true;
    }

    public final void dockToSide() {
        // Example: a ball 100 wide at x 450 in a 1080-wide parent has its centre at 500, below
        // 540, so it docks left (1).
        setCurrentStatus(getX() + getWidth() / 2f < ((View) getParent()).getWidth() / 2f ? 1 : 3);
        animate().x(edgeX(false)).setDuration(200).start();
        restLater();
    }

    // Slides the ball half past its side and dims it.
    public final void dockHalfHidden() {
        // The rest may fire after the ball was detached, and edgeX needs the parent.
        if (getParent() != null) {
            animate().x(edgeX(true)).alpha(0.5f).setDuration(200).start();
        }
    }

    public final void restLater() {
        // Removing first leaves one pending rest, two seconds after the latest call.
        removeCallbacks(restRunnable);
        postDelayed(restRunnable, REST_DELAY_MS);
    }

    // the ball's x at its side: inside the parent, or half past the side
    public final float edgeX(boolean half) {
        float offset = half ? getWidth() / 2f : 0;
        // Example: in a parent 1080 wide, a ball 100 wide sits at 980 on the right, 1030 half
        // hidden; on the left, 0 or -50.
        return currentStatus == 1 ? -offset : ((View) getParent()).getWidth() - getWidth() + offset;
    }
}
