/*
 * Full-screen Activity that hosts an SdkWebViewHolder. onCreate stores a URL extra and an optional
 * title from the launching Intent, inflates a layout looked up through ResUtil, wires the header
 * in initView and then builds and loads the web view in initWebView. Both the hardware back key
 * and the header back button step back through web history before finishing. Page JavaScript can
 * call a WebInterface, whose work is posted to the main thread through mHandler, and onDestroy
 * drops pending posts and destroys the holder.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.DecryptUtil;

public class JHGameActivity extends Activity {
    /**
     * Intent extra keys: launchers put the page address under URL and an optional title under
     * TITLE_PARAMS.
     */
    public static final String URL = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String TITLE_PARAMS = DecryptUtil.decode(new byte[]{}, new byte[]{});
    private String url;
    private Handler mHandler;
    private RelativeLayout headerContentRl, contentRl;
    private ImageButton backIBtn, closeIBtn;
    private TextView titleTv;
    private String webTitle;
    private SdkWebViewHolder sdkWebViewHolder;
    /**
     * Set to this in onCreate before initView and initWebView run, since both pass it to ResUtil
     * and SdkWebViewHolder.
     */
    private Activity mActivity;

    public JHGameActivity() {
        // Bound to the main looper because JavascriptInterface methods are invoked on a WebView
        // background thread, not the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void initView() {
        headerContentRl = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mActivity));
        backIBtn = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mActivity));
        titleTv = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mActivity));
        closeIBtn = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mActivity));
        contentRl = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mActivity));

        // The header and back button start hidden, and nothing in this class makes them visible
        // again.
        backIBtn.setVisibility(View.GONE);
        headerContentRl.setVisibility(View.GONE);

        backIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: go back in web history if there is any, otherwise
                // close the Activity.
                if (sdkWebViewHolder != null && sdkWebViewHolder.getSdkWebView() != null && sdkWebViewHolder.getSdkWebView().canGoBack()) {
                    sdkWebViewHolder.getSdkWebView().goBack();
                } else {
                    JHGameActivity.this.finish();
                }
            }
        });

        closeIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHGameActivity.this.finish();
            }
        });

        // Only a present, non-empty title replaces the layout's default text.
        if (!TextUtils.isEmpty(webTitle)) {
            titleTv.setText(webTitle);
        }
    }

    private void initWebView() {
        sdkWebViewHolder = new SdkWebViewHolder(mActivity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The holder's view fills the whole content area.
        contentRl.addView(sdkWebViewHolder.getHolderView(), params);
        // Pages loaded from file URLs may not read other files or content from any other origin.
        sdkWebViewHolder.getSdkWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Exposes showToast to page JavaScript under the registered object name.
        sdkWebViewHolder.getSdkWebView().addJavascriptInterface(new WebInterface(), DecryptUtil.decode(new byte[]{}, new byte[]{}));
        sdkWebViewHolder.loadUrl(DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The holder is null before initWebView runs and after onDestroy.
        if (sdkWebViewHolder != null) {
            sdkWebViewHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishing happens explicitly when there is no web history left.
        if (sdkWebViewHolder != null && sdkWebViewHolder.getSdkWebView() != null && sdkWebViewHolder.getSdkWebView().canGoBack()) {
            sdkWebViewHolder.getSdkWebView().goBack();
        } else {
            JHGameActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Hides the status and navigation bars; with immersive sticky a swipe shows them only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        mActivity = this;

        url = getIntent().getStringExtra(URL);
        // Without this extra webTitle stays null and the title text is left unchanged.
        if (getIntent().hasExtra(TITLE_PARAMS)) {
            webTitle = getIntent().getStringExtra(TITLE_PARAMS);
        }

        // setContentView must come before initView so findViewById finds the views, and initView
        // before initWebView because the web view is added into contentRl.
        setContentView(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mActivity));
        initView();
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so queued toasts never touch a destroyed
        // Activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (sdkWebViewHolder != null) {
            sdkWebViewHolder.destroy();
            // Cleared so later back presses or activity results skip the destroyed holder.
            sdkWebViewHolder = null;
        }
    }

    public class WebInterface {
        /**
         * The private constructor means only JHGameActivity creates the bridge object.
         */
        private WebInterface() {}

        @JavascriptInterface
        public void showToast(final String text) {
            // Posted to the main thread because showing a tip is UI work and this call arrives on
            // a background thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.sdkShowTips(JHGameActivity.this, text);
                }
            });
        }

    }
}
