/*
 * Shows a payment page in a WebView inside a dialog that cannot be cancelled, optionally edge to
 * edge, and tells a listener when it closes. The constructor registers with the event Bus so that
 * forwarded activity results reach the WebView. setUiBeforeShow creates the WebView, loads the url
 * and wires the close button. dismiss undoes this setup: it clears pending main-thread posts,
 * destroys the WebView and unregisters from the Bus. The page can close the dialog or hide the
 * title bar through a JavaScript bridge.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

public class PayWebDialog extends BaseDialog<PayWebDialog> {

    public String url;
    public Activity activity;
    public PayFinishListener listener;
    public RelativeLayout rootLayout;
    public RelativeLayout closeLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout titleBar;
    public SdkWebViewHolder webViewHolder;
    /**
     * Bound to the main looper because JavascriptInterface methods run on a WebView background
     * thread, while views may only be changed on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean fullScreen;

    public boolean dismissed = false;

    public PayWebDialog(Activity context, String url, boolean fullScreen, PayFinishListener listener) {
        super(context, false);
        this.url = url;
        this.activity = context;
        this.listener = listener;
        this.fullScreen = fullScreen;
        // Paired with the unregister call in dismiss, so each constructed dialog must be dismissed
        // to release its Bus registration.
        Bus.getDefault().register(this);
    }

    /**
     * Looks up a dimension resource by decoded name, type and package and returns its pixel size,
     * or 0 when getIdentifier finds nothing and returns 0, or when the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mainHandler != null) {
            // Drops any JsBridge posts still queued so none of them runs against a dismissed
            // dialog or a destroyed WebView.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (webViewHolder != null) {
            // The holder is set to null after destroy, so a later activity-result event or a
            // repeated dismiss skips it.
            webViewHolder.destroy();
            webViewHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleNoticeActivityResult(ActivityResultEvent noticeActivityResult) {
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(noticeActivityResult.getRequestCode(), noticeActivityResult.getResultCode(), noticeActivityResult.getData());
        }
    }

    @Override
    public View onCreateView() {
        // Ids are resolved by name through ResUtil against the activity; contentLayout must be
        // found because initWebView adds the WebView to it.
        View contentView = LayoutInflater.from(mContext)
                .inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity), null);

        rootLayout = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        contentLayout = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        titleBar = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        closeLayout = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        // The WebView is created here, after onCreateView has bound contentLayout, so that it has
        // a parent to attach to.
        initWebView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The listener hears about every dismissal, whether it comes from the close button, the
        // page's closePay or any other call to dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Edge-to-edge mode makes the system bars transparent and lays content out under them,
        // hides the navigation bar until the user swipes from the edge, and stretches the root to
        // fill the window with no background.
        if (fullScreen) {
            Window win = getWindow();
            View decorView = win.getDecorView();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            win.setNavigationBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webViewHolder.getHolderView(), params);
        // The bridge is added under a decoded name before the url loads, so scripts on the first
        // page can already call it.
        webViewHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), DecryptUtil.decode(new byte[]{}, new byte[]{}));
        webViewHolder.loadUrl(url);
    }

    // Methods callable from the page's JavaScript; UI work is posted to the main thread.
    public class JsBridge {

        @JavascriptInterface
        public void closePay() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing in this dialog shows the title bar again once the page has hidden
                    // it.
                    titleBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Called from the dismiss listener, once for each dismissal.
     */
    public interface PayFinishListener {
        void onFinish();
    }
}
