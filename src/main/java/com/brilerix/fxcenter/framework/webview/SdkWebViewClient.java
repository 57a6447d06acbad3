/*
 * Sends a WebView's page events to an optional callback and sends certain links to other apps
 * instead of loading them. The WebView calls the overrides here. Page start, finish and load
 * errors are passed to WebViewCallback when one is set. shouldOverrideUrlLoading notifies the
 * callback first. It then tests the URL against a chain of prefixes returned by
 * DecryptUtil.decode, and the first match picks how the link is handled. URLs that match no prefix
 * fall back to the framework default.
 */
package com.brilerix.fxcenter.framework.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.pack.DecryptUtil;

import java.util.List;

public class SdkWebViewClient extends WebViewClient {
    /**
     * Static, so it is shared by every instance; setDebug writes it.
     */
    public static boolean DEBUG;

    /**
     * Used both to query the package manager and to start activities, so intercepted URLs need a
     * non-null context.
     */
    public Context context;

    /**
     * May be null; every forwarding call checks it first.
     */
    public WebViewCallback callback;

    /**
     * Without a callback, events are not forwarded, but URL interception still runs.
     */
    public SdkWebViewClient(Context context) {
        this.context = context;
    }

    public SdkWebViewClient(Context context, WebViewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static void setDebug(final boolean isDebug) {
        DEBUG = isDebug;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (callback != null) {
            callback.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (callback != null) {
            callback.onPageStarted(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The request-based overload is reduced to the older four-argument form, so the callback
        // is reached through one path for errors on any resource, not only the main frame.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (callback != null) {
            callback.onReceivedError(webView, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The default implementation cancels the load.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (callback != null) {
            // Runs for every URL before any prefix test; its void result cannot change how the URL
            // is handled.
            callback.shouldOverrideUrlLoading(webView, url);
        }

        // The first matching branch wins, so a URL that fits several prefixes is handled by the
        // earliest one. Each of the first three branches builds an intent with the URL as data,
        // starts it only if an activity resolves, and otherwise shows a tip.
        if (url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            Intent intent = new Intent();
            intent.setAction(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(url));
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                ViewUtils.sdkShowTips(context, DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }

            // True stops the WebView from loading the URL, even when no app was found.
            return true;
        } else if ((url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{})) ||
                (url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{})) &&
                        url.contains(DecryptUtil.decode(new byte[]{}, new byte[]{})
                        )))) {
            // Taken when the URL has one prefix, or has another prefix and also contains a marker
            // substring; the second case needs both tests.
            Intent intent = new Intent();
            intent.setAction(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(url));
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                ViewUtils.sdkShowTips(context, DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }

            return true;
        } else if (url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            Intent intent = new Intent();
            intent.setAction(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(url));
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                ViewUtils.sdkShowTips(context, DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }

            return true;
        } else if (url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            // Matching URLs are dropped: neither loaded nor sent to another app.
            return true;
        } else if (url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            // No canHandleIntent check here; a missing handler is caught and ignored, with no tip
            // shown.
            Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device takes the link
            }
            return true;
        } else if (url.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device takes the link
            }
            return true;
        }
        // The framework default returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    // Returns whether at least one activity can handle the given intent.
    public static boolean canHandleIntent(Context context, Intent intent) {
        // Null input reports that no activity can handle the intent.
        if (context == null || intent == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();

        // Flag 0 asks for no extra filtering such as MATCH_DEFAULT_ONLY.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        if (!resolveInfoList.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Notification-only hooks; none returns a value, so a callback cannot veto the client's own
     * URL handling.
     */
    public interface WebViewCallback {
        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView webView, String url);

        /**
         * The numeric error code is not passed on, only the description and URL.
         */
        void onReceivedError(WebView webView, String description, String failingUrl);

        void shouldOverrideUrlLoading(WebView webView, String url);
    }
}
