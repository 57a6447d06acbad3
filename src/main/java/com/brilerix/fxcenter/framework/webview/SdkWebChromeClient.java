/*
 * Forwards WebView's chrome events to an optional ChromeCallBack and keeps at most one pending
 * file-chooser answer at a time. A page's file request is served only when the client was built
 * with an Activity. The picker's result must reach handleOnActivityResult, which turns up to three
 * returned paths into file Uris. After replying, it always clears the pending answer.
 */
package com.brilerix.fxcenter.framework.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brilerix.fxcenter.framework.album.AlbumPickActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands the page's progress, title, icon and focus requests to the host, and answers a page's file
 * input with the album: {@link AlbumPickActivity} is started for a result, which the host activity hands
 * back through {@link #handleOnActivityResult(int, int, Intent)}.
 */
public class SdkWebChromeClient extends WebChromeClient {
    /**
     * handleOnActivityResult matches this code to tell the picker's result apart from the host's
     * other results.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1846;

    /**
     * For file choosing this must be an Activity; with any other context, onShowFileChooser
     * returns false and does not take the request.
     */
    private Context context;
    private ChromeCallBack callBack;
    /**
     * The page's pending file answer, or null when none is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public SdkWebChromeClient(Context context, ChromeCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The callback is optional, and each forwarder does nothing without it.
        if (callBack != null) {
            callBack.onLoading(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (callBack != null) {
            callBack.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (callBack != null) {
            callBack.onRequestFocus(view);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (callBack != null) {
            callBack.onReceiveIcon(view, icon);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (!(context instanceof Activity)) {
            return false;
        }
        // An earlier request that is still waiting is answered with null, a cancel, before the new
        // one replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(context, AlbumPickActivity.class);
        // In multiple-selection mode up to 3 images may be picked, one for each of the three
        // result keys read back later; otherwise only 1.
        int max = params != null && params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE ? 3 : 1;
        intent.putExtra(AlbumPickActivity.EXTRA_NUMS, max);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
        return true;
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one that arrives with no request waiting, is
        // ignored and changes nothing.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Any other result code, or missing data, yields no Uris.
        if (resultCode == AlbumPickActivity.TN_ALBUM_RESULT_CODE && data != null) {
            String[] keys = {AlbumPickActivity.TN_ALBUM_PIC_ONE, AlbumPickActivity.TN_ALBUM_PIC_TWO, AlbumPickActivity.TN_ALBUM_PIC_THREE};
            for (String key : keys) {
                String path = data.getStringExtra(key);
                if (path != null) {
                    Uri uri = Uri.fromFile(new File(path));
                    // A path repeated under two keys gives one Uri. For example, if ONE and TWO
                    // hold the same file, the array has one element.
                    if (!uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
        }
        // An empty list is sent as null, so the page sees a cancel rather than an empty selection.
        // Clearing the field afterwards makes any second result fall through the first check.
        filePathCallback.onReceiveValue(uris.isEmpty() ? null : uris.toArray(new Uri[0]));
        filePathCallback = null;
    }

    public interface ChromeCallBack {
        void onLoading(WebView view, int progress);

        void onReceivedTitle(WebView view, String title);

        void onRequestFocus(WebView view);

        void onReceiveIcon(WebView view, Bitmap icon);
    }
}
