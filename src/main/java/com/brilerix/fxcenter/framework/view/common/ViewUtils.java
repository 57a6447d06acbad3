/*
 * Wraps Toast, TipsDialog and ConfirmDialog in one-call helpers. Each dialog is chained through
 * BaseDialog's setters, which return the dialog itself. The dialog bounces in from below when its
 * window attaches, shrinks away through ZoomOutExit on dismiss, and dims what lies behind it.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.widget.Toast;

import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

// the SDK's short tips and its prompt dialogs, shown the way the SDK shows its other dialogs
public class ViewUtils {

    /**
     * The toast is shown on the given context for the short platform duration.
     */
    public static void sdkShowTips(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // one confirm button, not cancelable
    public static void showTipsConfirm(Context context, String message, TipsDialog.TipsConfirmCallback callback) {
        new TipsDialog(context, message, callback).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    /**
     * Takes cancelable before message, the reverse of the argument order in showConfirmDialog.
     */
    public static void showTipsDialog(Context context, boolean cancelable, String message, TipsDialog.TipsCallback callback) {
        new TipsDialog(context, cancelable, message, callback).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    public static void showConfirmDialog(Context context, String message, boolean cancelable, ConfirmDialog.ConfirmCallback callback) {
        new ConfirmDialog(context, message, cancelable, callback).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }
}
