/*
 * Shows a web page inside a dialog: the page loads in an SdkWebViewHolder placed in the container
 * found by onCreateView, and the page's JavaScript drives the dialog through JsBridge.
 * Construction registers the dialog on the default Bus so it receives ActivityResultEvent. dismiss
 * undoes that, clears pending main-thread work and destroys the web view. setUiBeforeShow uses the
 * views that onCreateView looks up, so it must run after it.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

public class WebNoticeDialog extends BaseDialog<WebNoticeDialog> {

    public RelativeLayout titleLayout;
    /**
     * Android calls JavascriptInterface methods on a background thread, but views and dialog state
     * must be changed on the main thread, so every bridge method posts its work through this
     * handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView titleView;
    public String url;
    public RelativeLayout closeLayout;
    public RelativeLayout webContainer;
    public SdkWebViewHolder webViewHolder;
    public Activity activity;
    public String title;

    /**
     * Registration happens at construction, not on show, so each instance stays on the bus until
     * dismiss unregisters it.
     */
    public WebNoticeDialog(Activity context, String title, String url) {
        super(context, false);
        this.url = url;
        this.activity = context;
        this.title = title;
        Bus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // Queued bridge runnables are removed before the holder is destroyed, so a pending title
        // change or nested dialog doesn't run against a closed dialog. Setting the holder to null
        // turns later activity results into a no-op.
        super.dismiss();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (webViewHolder != null) {
            webViewHolder.destroy();
            webViewHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleNoticeActivityResult(ActivityResultEvent event) {
        // The bus delivers this on the main thread. Request code, result code and data go to the
        // holder unchanged, and the call is skipped once the holder has been destroyed.
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are looked up by name at runtime through ResUtil against the
        // activity, and the four views are kept in fields for setUiBeforeShow and the bridge.
        View contentView = LayoutInflater.from(mContext).inflate(
                ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity), null);
        titleLayout = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        titleView = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        closeLayout = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        webContainer = contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();

        getWindow().setAttributes(p);
        // Needs webContainer, which is set only after onCreateView has run.
        initWebView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The close button starts hidden, but its listener still dismisses the dialog if it is
        // ever shown.
        closeLayout.setVisibility(View.GONE);
        closeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty title keeps the layout's own text; innerDialog always passes an empty
        // one.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    //    ---------------------------------webview--------------------------------
    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(), rParams);

        // The bridge and back callback are attached before loadUrl, so the page can call JsBridge
        // from its first load and back navigation can close the dialog.
        webViewHolder.getSdkWebView().addJavascriptInterface(new JsBridge(),
                DecryptUtil.decode(new byte[]{}, new byte[]{}));
        webViewHolder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
            @Override
            public void onBack() {
                dismiss();
            }
        });
        webViewHolder.loadUrl(url);
    }

    // Methods callable from the page's JavaScript; each one runs its work on the main thread.
    public class JsBridge {

        @JavascriptInterface
        public void exitGame() {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            });
        }

        @JavascriptInterface
        public void innerDialog(final String url) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    new WebNoticeDialog(WebNoticeDialog.this.getActivity(), "", url).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
                }
            });
        }

        @JavascriptInterface
        public void openUrl(final String url) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        getOpenUrlContext().startActivity(
                                new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLong(
                                getOpenToastContext(),
                                DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        @JavascriptInterface
        public void kefuUrl(final String url) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        getIntentContext().startActivity(
                                new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(
                                getKefuToastContext(),
                                DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        @JavascriptInterface
        public void setCancelable(final boolean cancelable) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    WebNoticeDialog.this.setCancelable(cancelable);
                }
            });
        }

        @JavascriptInterface
        public void showTitle(final String title) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        getTitleView().setText(title);
                        getTitleLayout().setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    getTitleLayout().setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    private RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    private Handler getMainHandler() {
        return mainHandler;
    }

    private TextView getTitleView() {
        return titleView;
    }

    /**
     * The four context getters all return BaseDialog's mContext; intents and toasts use it, while
     * nested dialogs use the activity field.
     */
    private Context getIntentContext() {
        return mContext;
    }

    private Context getOpenUrlContext() {
        return mContext;
    }

    private Context getKefuToastContext() {
        return mContext;
    }

    private Context getOpenToastContext() {
        return mContext;
    }

    private Activity getActivity() {
        return activity;
    }

}
