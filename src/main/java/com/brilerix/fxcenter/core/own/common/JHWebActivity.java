/*
 * Shows a web page under a title bar with back and close buttons. onCreate reads the URL and
 * optional title from Intent extras, inflates the layout, binds the bar in initViews, and then
 * initWebView mounts an SdkWebViewHolder, registers a script bridge and loads the URL. Back
 * navigation walks page history before finishing, and onDestroy clears queued posts and destroys
 * the holder.
 */
package com.brilerix.fxcenter.core.own.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.DecryptUtil;

public class JHWebActivity extends Activity {
	/**
	 * Intent extra keys that onCreate reads for the title and URL.
	 */
	public static final String TITLE_KEY = DecryptUtil.decode(new byte[] {}, new byte[] {});
	public static final String URL_KEY = DecryptUtil.decode(new byte[] {}, new byte[] {});

	public ImageButton closeButton;
	public ImageButton backButton;
	public TextView titleText;
	public RelativeLayout titleBarLayout;
	public RelativeLayout webContainer;
	public SdkWebViewHolder webViewHolder;

	public String url;
	public String title;
	public Activity hostActivity;
	/**
	 * Bound to the main looper so that bridge calls, which arrive off the UI thread, can post UI
	 * work.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check covers results that arrive after onDestroy has cleared the holder.
		if (webViewHolder != null) {
			webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The back key first steps back through page history and finishes only when there is
		// nothing to go back to.
		if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
			webViewHolder.getSdkWebView().goBack();
			return;
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		url = getIntent().getStringExtra(URL_KEY);
		// Without this extra, title stays null and initViews leaves the text view as it is.
		if (getIntent().hasExtra(TITLE_KEY)) {
			title = getIntent().getStringExtra(TITLE_KEY);
		}
		setContentView(ResUtil.getLayoutID(DecryptUtil.decode(new byte[] {}, new byte[] {}), hostActivity));
		// Order matters: initWebView adds its view to webContainer, which initViews looks up, so
		// swapping the calls would hit a null container.
		initViews();
		initWebView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mainHandler) {
			// Passing null removes every pending callback, so tips posted by the bridge do not run
			// after destruction.
			mainHandler.removeCallbacksAndMessages(null);
		}
		if (webViewHolder != null) {
			webViewHolder.destroy();
			// Nulling the field lets onActivityResult and both back handlers skip the destroyed
			// holder.
			webViewHolder = null;
		}
	}

	public final void initViews() {
		titleBarLayout = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), hostActivity));
		backButton = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), hostActivity));
		titleText = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), hostActivity));
		closeButton = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), hostActivity));
		webContainer = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), hostActivity));
		// The back button starts hidden, and its click handler repeats the onBackPressed logic.
		backButton.setVisibility(View.GONE);
		titleBarLayout.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
					webViewHolder.getSdkWebView().goBack();
					return;
				}
				finish();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	public final void initWebView() {
		webViewHolder = new SdkWebViewHolder(hostActivity, false);
		RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		webContainer.addView(webViewHolder.getHolderView(), webLp);
		// The bridge is registered before loadUrl so that the first page loaded can already call
		// it.
		webViewHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), DecryptUtil.decode(new byte[] {}, new byte[] {}));
		webViewHolder.loadUrl(url);
	}

	// Bridge exposed to page scripts; posts work to the main thread
	public class JsBridge {

		@JavascriptInterface
		public void showToast(final String message) {
			// Bridge methods run on the WebView's background thread, so the tip is shown through
			// the main handler.
			getMainHandler(JHWebActivity.this).post(new Runnable() {
				@Override
				public void run() {
					ViewUtils.sdkShowTips(hostActivity, message);
				}
			});
		}
	}

	/**
	 * Static accessors that return the given activity's handler and holder fields.
	 */
	public static Handler getMainHandler(JHWebActivity hostActivity) {
		return hostActivity.mainHandler;
	}

	public static SdkWebViewHolder getWebViewHolder(JHWebActivity hostActivity) {
		return hostActivity.webViewHolder;
	}
}
