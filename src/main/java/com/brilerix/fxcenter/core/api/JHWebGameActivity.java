/*
 * Runs a web game in a full-screen activity. onCreate hides the system bars, extends the layout
 * into the display cutout, builds an SdkWebViewHolder and loads the URL from the intent extra.
 * Activity results go on to the holder. Back steps through the page history before it closes the
 * activity, and onDestroy releases the holder.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;

/**
 * A web game, full screen: the page at the {@link #URL} extra in the SDK's web view.
 */
public class JHWebGameActivity extends Activity {
    public static final String URL = "url";

    private SdkWebViewHolder webViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView; the sticky immersive flag makes bars swiped into view hide
        // again by themselves.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // layoutInDisplayCutoutMode first appears in API 28 (P), so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        webViewHolder = new SdkWebViewHolder(this, false);
        setContentView(webViewHolder.getHolderView());
        // If the intent carries no such extra, null is passed to loadUrl.
        webViewHolder.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives after onDestroy has cleared the holder.
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the previous page while the web view has history, and closes the activity only
        // at the first page.
        if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
            webViewHolder.getSdkWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewHolder != null) {
            webViewHolder.destroy();
            // Cleared so that the later null checks skip a holder that is already destroyed.
            webViewHolder = null;
        }
    }
}
