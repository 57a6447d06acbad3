/*
 * Draws a draggable floating ball and its menus as ordinary views inside the activity's content
 * frame. showBall clears any earlier views first. If the SDK is ready and all three stored
 * switches are on, it builds a fresh root layout, ball and drop target through setup, and places
 * the ball where the last removal left it. Dragging the ball shows a drop target along the bottom
 * and highlights it; releasing over the target opens a confirmation dialog and removes the ball. A
 * click instead lays a full-screen overlay holding the button menu, which any touch dismisses, and
 * bus events can show or remove the ball.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.SizeUtils;
import com.brilerix.fxcenter.framework.view.dialog.Attention.ShakeVertical;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowController implements BallTouchListener, BallClickListener {

    public Activity activity;
    public FloatBallView ball;
    public FrameLayout.LayoutParams ballParams;
    public View menuView;
    public FrameLayout rootLayout;
    public RelativeLayout touchOverlay;
    public RelativeLayout menuLayout;
    public ImageView menuIcon;
    public TextView menuText;
    public FrameLayout.LayoutParams menuParams;
    public HideBallConfirmDialog confirmDialog;
    /**
     * Raw screen coordinates of the last touch-down on the ball, compared in updateMenuHighlight
     * to tell a real drag from finger jitter.
     */
    public float downX;
    public float downY;
    /**
     * These two sizes are applied to the drop target in updateMenuHighlight and are also used as
     * its hit box in isInMenu, so the box only matches the drawn target while both places read
     * these constants.
     */
    public final int menuWidthDp = 130;
    public final int menuHeightDp = 80;
    public FloatMenuView menuItem;
    /**
     * Used both as the drop target's bottom margin and as the amount trimmed off the screen size
     * when createBall judges a saved position.
     */
    public final int marginDp = 45;
    public int orientation = -1;

    public FloatWindowController(Activity activity) {
        orientation = activity.getResources().getConfiguration().orientation;
        this.activity = activity;
    }

    /**
     * Inflates the drop target and caches its inner layout, icon and text. It does not attach the
     * view; updateMenuHighlight does that on the first move past the drag threshold.
     */
    public final void initMenuView() {
        menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuParams.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, which replaces the WRAP_CONTENT width set above so the target spans
        // the full bottom edge.
        menuParams.width = -1;
        menuView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity), null);
        menuLayout = (RelativeLayout) menuView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        menuIcon = (ImageView) menuView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        menuText = (TextView) menuView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        menuView.setLayoutParams(menuParams);
    }

    public void show() {
        showBall();
    }


    public void hide() {
        removeBall();
    }


    /**
     * Saves the ball's position before detaching it, so the next createBall puts it back in the
     * same place. Every view reference is then cleared so that showBall rebuilds from scratch.
     * Each step checks for null, so a call with nothing shown only clears fields. The root layout
     * stays in the content frame; createRootLayout detaches it on the next setup.
     */
    public final void removeBall() {
        if (ball != null && ViewCompat.isAttachedToWindow(ball) && rootLayout != null) {
            // The position is written only while the ball is attached; otherwise the previously
            // saved value stays.
            SDKData.setFwLastX((int) ball.getX());
            SDKData.setFwLastY((int) ball.getY());
            rootLayout.removeView(ball);
        }
        if (ball != null) ball.release();
        ball = null;
        ballParams = null;
        if (menuView != null) {
            if (ViewCompat.isAttachedToWindow(menuView) && rootLayout != null) {
                rootLayout.removeView(menuView);
            }
        }

        menuView = null;
        ballParams = null;
        if (touchOverlay != null) {
            if (ViewCompat.isAttachedToWindow(touchOverlay) && rootLayout != null) {
                rootLayout.removeView(touchOverlay);
            }
        }
        touchOverlay = null;
        menuItem = null;
    }

    /**
     * Docks the ball on the left or right from the saved position, with (-1,-1) meaning none
     * saved, which gives left and vertically centred. Example at density 3: 1080 px wide minus
     * 45dp (135 px) gives a threshold of 472, so lastX 300 docks left and lastX 900 docks right. A
     * lastY outside 0..screenHeight falls back to vertical centring. lastX -1 with any other lastY
     * is not the marker and docks left.
     */
    public final void createBall() {
        ball = new FloatBallView(activity);
        ballParams = new FrameLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        int lastX = SDKData.getFWLastX();
        int lastY = SDKData.getFWLastY();

        int screenWidth = DisplayUtils.getScreenWidth(activity) - SizeUtils.dp2px(marginDp);
        int screenHeight = DisplayUtils.getScreenHeight(activity) - SizeUtils.dp2px(marginDp);
        if (lastX == -1 && lastY == -1) {
            ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            // Status 1 marks left docking and 3 right; showTouchOverlay reads it to open the menu
            // on the ball's side.
            ball.setCurrentStatus(1);
        } else {
            boolean currentIsOnLeft = lastX <= (screenWidth / 2);
            if (currentIsOnLeft) {
                ballParams.gravity = Gravity.LEFT;
                if (lastY >= 0 && lastY <= screenHeight) {
                    ballParams.topMargin = lastY;
                } else {
                    ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
                ball.setCurrentStatus(1);
            } else if (lastX >= (screenWidth / 2)) {
                ballParams.gravity = Gravity.RIGHT;
                if (lastY >= 0 && lastY <= screenHeight) {
                    ballParams.topMargin = lastY;
                } else {
                    ballParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
                ball.setCurrentStatus(3);
            }
        }
        ball.setBallTouchListener(this);
        ball.setBallClickListener(this);
        ball.setLayoutParams(ballParams);
    }

    /**
     * Rebuilds all three pieces on every call; the root layout is made first so the old one is
     * detached before a new one is added.
     */
    public final void setup() {
        rootLayout = createRootLayout();
        createBall();
        initMenuView();
    }

    /**
     * Calling removeBall first keeps repeated calls from stacking balls, and the position it saves
     * is what createBall reads back. After destroy the activity is null, so this returns without
     * showing anything.
     */
    public final void showBall() {
        removeBall();
        if (JHSdkImpl.isSdkReady() && SDKData.getFwSwitchStatus() && SDKData.getFwGameSwitchStatus() && SDKData.isXfcShow()) {
            if (activity == null) {
                return;
            }
            setup();
            rootLayout.addView(ball);
            // Needs the ball created by setup, so it must stay after it.
            restoreBallState();
            ball.startEntryAnim();
        }
    }

    @Override
    public void onBallClick() {
        showTouchOverlay();
    }

    /**
     * Replaces any earlier overlay with a full-screen one, then places the button menu beside the
     * ball. The menu's top margin is the ball's current Y. Its side margin is 55dp plus the safe
     * inset on the ball's side; at density 3 with no inset, that is 165 px.
     */
    public final void showTouchOverlay() {
        try {
            if (touchOverlay != null && ViewCompat.isAttachedToWindow(rootLayout)) {
                rootLayout.removeView(touchOverlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        touchOverlay = new RelativeLayout(activity);
        touchOverlay.setBackgroundColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(touchOverlay);

        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuParams.topMargin = (int) ball.getY();

        if (ball.getCurrentStatus() == 1) {
            menuParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuParams.leftMargin = SizeUtils.dp2px(55) + DisplayUtils.getSafeLeftInset(activity);
        } else {
            menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            menuParams.rightMargin = SizeUtils.dp2px(55) + DisplayUtils.getSafeRightInset(activity);
        }
        menuItem = new FloatMenuView(activity).addFloatButtons();
        touchOverlay.addView(menuItem, menuParams);
        // A touch-down that reaches the overlay removes it and tells the ball. Returning true
        // consumes every event reaching the overlay, so none pass to the views beneath.
        touchOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getRootLayout(FloatWindowController.this).removeView(getTouchOverlay(FloatWindowController.this));
                    getBall(FloatWindowController.this).onOverlayTouched();
                }
                return true;
            }
        });
    }

    /**
     * Static accessors read the fields at call time, which lets the anonymous listeners see the
     * current views rather than those present when they were created.
     */
    public static FloatBallView getBall(FloatWindowController floatWindowController) {
        return floatWindowController.ball;
    }

    public static FrameLayout getRootLayout(FloatWindowController floatWindowController) {
        return floatWindowController.rootLayout;
    }

    public static RelativeLayout getTouchOverlay(FloatWindowController floatWindowController) {
        return floatWindowController.touchOverlay;
    }


    /**
     * Delivered on the main thread. State 2 rebuilds and shows the ball, state 3 removes it, and
     * any other state is ignored.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onVisibilityEvent(StateEvent event) {
        switch (event.getState()) {

            case 2:
                showBall();
                break;

            case 3:
                removeBall();
                break;
        }
    }

    /**
     * Reads the cached float-window JSON array that FloatWindowDataLoader stores. Each entry
     * carrying the flag key applies its boolean to the ball, so the last such entry wins. On
     * malformed JSON the error is logged, and entries before the bad one have already been
     * applied.
     */
    public final void restoreBallState() {
        if (!TextUtils.isEmpty(SDKData.getFloatWindowData())) {
            try {
                JSONArray jsonArray = new JSONArray(SDKData.getFloatWindowData());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        boolean on = item.getBoolean(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        ball.setEnabledState(on);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike removeBall, it saves no position, dismisses the confirmation dialog, and drops the
     * root layout and activity, after which showBall shows nothing.
     */
    public void destroy() {
        if (ball != null && ViewCompat.isAttachedToWindow(ball)) {
            if (rootLayout != null) {
                rootLayout.removeView(ball);
            }
        }
        if (ball != null) ball.release();
        ball = null;
        ballParams = null;
        if (menuView != null) {
            if (ViewCompat.isAttachedToWindow(menuView) && rootLayout != null) {
                rootLayout.removeView(menuView);
            }
        }

        menuParams = null;
        menuView = null;
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) confirmDialog.dismiss();
            confirmDialog = null;
        }
        rootLayout = null;
        activity = null;
    }

    /**
     * Adds a new full-screen FrameLayout to android.R.id.content, detaching the previous root
     * first so repeated setups do not stack layers. Returns null when there is no activity or when
     * the lookup, cast or add throws.
     */
    public final FrameLayout createRootLayout() {
        if (activity == null) {
            return null;
        }

        FrameLayout layout;
        try {
            View decorView = activity.getWindow().getDecorView();
            FrameLayout decor = (FrameLayout) decorView.findViewById(android.R.id.content);

            try {
                if (rootLayout != null && ViewCompat.isAttachedToWindow(rootLayout)) {
                    decor.removeView(rootLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared here; setup stores the returned layout back into this field.
            rootLayout = null;

            layout = new FrameLayout(activity);
            layout.setBackgroundColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            decor.addView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return layout;
    }

    /**
     * 悬浮球 down事件
     */
    @Override
    public void onBallTouchDown(MotionEvent event) {
        // Raw coordinates are screen-relative, the same space as getLocationOnScreen in isInMenu.
        downX = event.getRawX();
        downY = event.getRawY();
    }

    /**
     * 悬浮球 move事件
     */
    @Override
    public void onBallTouchMove(MotionEvent event) {
        updateMenuHighlight(event.getRawX(), event.getRawY());
    }

    /**
     * 悬浮球 up事件
     */
    @Override
    public void onBallTouchUp(MotionEvent event) {
        onBallRelease(event.getRawX(), event.getRawY());
    }

    /**
     * Hit-tests a raw screen point against a box whose top-left comes from getLocationOnScreen and
     * whose size comes from the dp constants. A zero coordinate is taken to mean not yet placed
     * and counts as a miss. Edges are excluded: at density 3 the box is 390x240 px, so with the
     * target at (345,1500) the point (500,1600) hits and (345,1600) misses.
     */
    public final boolean isInMenu(float x, float y) {
        final int itemWidth = SizeUtils.dp2px(menuWidthDp);
        final int itemHeight = SizeUtils.dp2px(menuHeightDp);
        final int margin = SizeUtils.dp2px(marginDp);
        int[] screenLocation = new int[2];
        menuLayout.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        if (left == 0 || top == 0) {
            return false;
        }
        final int right = left + itemWidth;
        final int bottom = top + itemHeight;
        return (x > left && x < right && y > top && y < bottom);
    }

    public final void updateMenuHighlight(float rawX, float rawY) {
        if (menuParams == null || menuView == null || activity == null || rootLayout == null) {
            return;
        }
        // 15 raw pixels, not scaled by density.
        final float moveThreshold = 15;
        boolean movedEnough = (Math.abs(downX - rawX) > moveThreshold) || (Math.abs(downY - rawY) > moveThreshold);
        if (!movedEnough) {
            return;
        }
        // The first move past the threshold only attaches the target; highlighting starts on later
        // moves.
        if (ViewCompat.isAttachedToWindow(menuView)) {
            // 已添加到窗口，只更新高亮状态
            if (isInMenu(rawX, rawY)) {
                menuIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
                menuText.setTextColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            } else {
                menuIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
                menuText.setTextColor(Color.WHITE);
            }
        } else {
            // 未添加到窗口，设置宽高和底部边距后添加
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
            params.width = SizeUtils.dp2px(menuWidthDp);
            params.height = SizeUtils.dp2px(menuHeightDp);
            params.setMargins(0, 0, 0, SizeUtils.dp2px(marginDp));

            rootLayout.addView(menuView);
        }
    }

    /**
     * On a drop over the target, it builds the dialog once, re-shows it and removes the ball;
     * removing the ball saves the drop position. Both dialog buttons then reset the saved position
     * to (-1,-1), so the next ball starts left-centred. Confirm also turns the float-window switch
     * off, which stops showBall until it is re-enabled. Cancel shows the ball again at once.
     */
    public final void onBallRelease(float rawX, float rawY) {
        if (isInMenu(rawX, rawY)) {
            if (confirmDialog == null) {
                confirmDialog = new HideBallConfirmDialog(activity, new HideBallConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SDKData.setFwSwitchStatus(false);
                        SDKData.setFwLastX(-1);
                        SDKData.setFwLastY(-1);
                    }

                    @Override
                    public void onCancel() {
                        SDKData.setFwLastX(-1);
                        SDKData.setFwLastY(-1);
                        FloatWindowController.showBallOf(FloatWindowController.this);
                    }
                }).showAnim(new ShakeVertical())
                        .dismissAnim(new ZoomOutExit())
                        .dimEnabled(true);
            }
            // Dismissing first restarts the dialog if an earlier drop left it open.
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog.show();
            removeBall();
        }
        // Runs on a hit or a miss; after a hit, removeBall has already detached the target and
        // nulled the field, so this check is skipped.
        if (menuView != null && ViewCompat.isAttachedToWindow(menuView)) {
            rootLayout.removeView(menuView);
        }
    }

    public static void showBallOf(FloatWindowController floatWindowController) {
        floatWindowController.showBall();
    }
}
