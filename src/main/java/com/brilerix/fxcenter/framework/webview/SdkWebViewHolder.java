/*
 * Builds an inflated container view that holds an SdkWebView along with a loading indicator, an
 * error panel and a hidden top bar, and hands it to callers through getHolderView. Both
 * constructors run initViews before initWebView, because the web view is added to rootLayout,
 * which exists only after inflation. Page events from the SdkWebViewClient and SdkWebChromeClient
 * toggle the error panel and are passed on to an optional StatusCallback. The action button
 * reloads the page until setBackGameCallback replaces its listener with one that calls
 * BackGameCallback.onBack. destroy tears down the web view and clears the field, so getSdkWebView
 * returns null afterwards.
 */
package com.brilerix.fxcenter.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;
import com.brilerix.fxcenter.pack.DecryptUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SdkWebViewHolder {
    private View holderView;
    private boolean customBackground = false;//是否修改底色

    private RelativeLayout rootLayout;
    private AVLoadingIndicatorView loadingView;
    private RelativeLayout errorLayout;
    private RelativeLayout topBar;
    private Button actionButton;
    private TextView titleView;

    private Context context;
    private SdkWebView webView;
    private SdkWebChromeClient chromeClient;
    private SdkWebViewClient webViewClient;
    private StatusCallback statusCallback;
    private BackGameCallback backGameCallback;
    private ArrayList<String> allowHosts;


    public SdkWebViewHolder(Context context) {
        this.context = context;
        initViews();
        initWebView();
    }
    public SdkWebViewHolder(Context context, boolean customBackground) {
        this.context = context;
        // Assigned before initViews runs, so the background branch there can see it.
        this.customBackground = customBackground;
        initViews();
        initWebView();
    }

    private void initViews() {
        // The layout and every view ID are looked up by name at runtime through ResUtil, with each
        // name produced by DecryptUtil.decode; a name that matches no view leaves that field null,
        // and the calls further down then throw.
        holderView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context), null);
        rootLayout = holderView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte []{}, new byte []{}), context));
        errorLayout = holderView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte []{}, new byte []{}),context));
        loadingView = holderView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte []{}, new byte []{}),context));
        topBar = holderView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte []{}, new byte []{}),context));
        actionButton = holderView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte []{}, new byte []{}),context));
        titleView = holderView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte []{}, new byte []{}),context));
        if(customBackground){
            rootLayout.setBackgroundColor(Color.parseColor(DecryptUtil.decode(new byte []{}, new byte []{})));
        }

        // Starting state: the loading indicator is shown, the top bar and error panel are hidden,
        // and the root layout is visible.
        topBar.setVisibility(View.GONE);
        loadingView.show();
        errorLayout.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        // Retry handler: it reloads the page and restores the normal layout; it does nothing once
        // destroy has cleared webView, and setBackGameCallback overwrites it.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null) {
                    webView.reload();
                    rootLayout.setVisibility(View.VISIBLE);
                    topBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The list is kept by reference, so later changes by the caller are seen; in this class only
     * isAllowedUrl reads it.
     */
    public void setAllowHosts(ArrayList<String> allowHosts) {
        this.allowHosts = allowHosts;
    }

    /**
     * Passes a null title, so the button text comes from the string resource branch.
     */
    public void setBackGameCallback(BackGameCallback callback) {
        setBackGameCallback(callback, null);
    }

    public void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * Depends on initViews having run: the callbacks below use errorLayout and topBar, and the
     * view is added to rootLayout.
     */
    private void initWebView() {
        webView = new SdkWebView(context);

        chromeClient = new SdkWebChromeClient(context, new SdkWebChromeClient.ChromeCallBack() {
            @Override
            public void onLoading(WebView view, int progress) {
                // Hides the error panel only when progress reaches 100; lower progress values
                // leave it as it is.
                if (progress == 100) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onRequestFocus(WebView view) {
                if (statusCallback != null) {
                    statusCallback.onRequestFocus();
                }
            }

            @Override
            public void onReceiveIcon(WebView view, Bitmap icon) {

            }
        });
        webViewClient = new SdkWebViewClient(context, new SdkWebViewClient.WebViewCallback() {

            // Each navigation this callback reports makes the web view visible and keeps the top
            // bar hidden.
            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                view.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url) {
                if (statusCallback != null) {
                    statusCallback.onPageStartLoad();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (statusCallback != null) {
                    statusCallback.onPageFinish();
                }
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
            }
        });
        webView.setSdkWebChromeClient(chromeClient);
        webView.setSdkWebViewClient(webViewClient);
        // Fills the root layout; because it is added last, RelativeLayout draws it above the
        // children that were inflated earlier.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, params);

    }

    /**
     * Styles the top bar and title with decoded colors, sets the button text to title, or to a
     * string resource when title is null or empty, and swaps the reload listener for the back
     * callback. The top bar's visibility is not changed here.
     */
    public void setBackGameCallback(BackGameCallback callback, String title) {
        backGameCallback = callback;
        topBar.setBackgroundColor(Color.parseColor(DecryptUtil.decode(new byte []{}, new byte []{})));
        titleView.setTextColor(Color.parseColor(DecryptUtil.decode(new byte []{}, new byte []{})));
        if (TextUtils.isEmpty(title)) {
            actionButton.setText(ResUtil.getStringID(DecryptUtil.decode(new byte []{}, new byte []{}),context));
        } else {
            actionButton.setText(title);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so a later call to setBackGameCallback changes
                // which callback runs.
                backGameCallback.onBack();
            }
        });
    }

    /**
     * The view is detached from rootLayout and its children removed before destroy(). Clearing the
     * field makes repeated calls do nothing and disables the retry handler.
     */
    public void destroy() {
        if (webView != null) {
            rootLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public View getHolderView() {
        return holderView;
    }

    private boolean isAllowedUrl(String url) {
        try {
            if (allowHosts != null && !allowHosts.isEmpty() && !TextUtils.isEmpty(url)) {
                Iterator<String> iterator = allowHosts.iterator();
                while (iterator.hasNext()) {
                    if (url.contains(iterator.next())) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public SdkWebView getSdkWebView() {
        return webView;
    }

    /**
     * The host activity has to pass its results through here for them to reach the chrome client.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Null or empty URLs are ignored. Third-party cookies are turned on for this view right after
     * the load is issued.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Optional listener; each method is called only when one is set, from the clients' callbacks
     * in initWebView.
     */
    public interface StatusCallback {

        // 准备开始打开页面
        public void onPageStartLoad();

        // 页面加载完毕
        public void onPageFinish();

        // 请求获取焦点
        public void onRequestFocus();
    }

    public interface BackGameCallback {
        public void onBack();
    }
}
