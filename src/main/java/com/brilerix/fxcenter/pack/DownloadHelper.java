/*
 * Static helpers for app updates: one opens an update dialog with a bottom bounce entrance, a
 * zoom-out exit and a dimmed background, and the other picks a local file name for a download URL.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadHelper {
    public static void showDialog(Context context, final boolean force, final String downUrl, String message, UpdateDialog.OnFinishListener listener) {
        new UpdateDialog(context, force, downUrl, message, listener)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * The text after the last separator picks the path: a non-empty tail lets URLUtil guess the
     * name from the URL, while a URL ending in the separator gets a formatted current time plus a
     * fixed suffix. If the separator is absent, lastIndexOf gives -1 and the whole URL is the
     * tail.
     */
    public static String fileNameFromUrl(final String downUrl) {
        int pos = downUrl.lastIndexOf(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String tail = downUrl.substring(pos + 1);
        boolean isValidTail = !TextUtils.isEmpty(tail);
        String fileName = null;
        if (isValidTail) {
            // 由地址推断文件名
            try {
                fileName = URLUtil.guessFileName(downUrl, null, null);
            } catch (Exception e) {
                // A failed guess is only printed, so the method then returns null.
                e.printStackTrace();
            }
        } else {
            // 使用当前时间来作为下载文件的名字
            SimpleDateFormat sdf = new SimpleDateFormat(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            String name = sdf.format(new Date());
            fileName = name + DecryptUtil.decode(new byte[]{}, new byte[]{});
        }
        return fileName;
    }
}
