package com.brilerix.fxcenter.framework.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

// the SDK's web view: script and DOM storage on (the pages talk to the SDK through JS bridges)
public class SdkWebView extends WebView {

    public SdkWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // Script and DOM storage stay on because the pages use the SDK's JS bridges.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Lays the page out at its viewport width and zooms out so it fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setSdkWebChromeClient(SdkWebChromeClient client) {
        setWebChromeClient(client);
    }

    public void setSdkWebViewClient(SdkWebViewClient client) {
        setWebViewClient(client);
    }
}
