/*
 * Shows text as a short or long toast. Toast.makeText needs a thread with a Looper, normally the
 * main thread.
 */
package com.brilerix.fxcenter.framework.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
