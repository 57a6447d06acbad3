/*
 * Shows a web page inside a dialog that has a title bar, back and close buttons, and a container
 * for an SdkWebViewHolder. Each constructor registers the dialog on the event bus. setUiBeforeShow
 * creates the web view, loads the URL and wires the buttons. dismiss clears posted work, destroys
 * the holder and unregisters from the bus. Page script reaches the dialog through JsBridge, whose
 * calls arrive off the main thread, so each one posts its work through the shared main-thread
 * handler. Activity results that arrive as bus events are passed on to the web holder.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

/**
 * sdk默认样式的web dialog.
 */
public class GameWebDialog extends BaseDialog<GameWebDialog> {
    public String url;
    public Activity activity;
    public SdkWebViewHolder webHolder;
    /**
     * Optional override for the page's back-to-game action, plus the data that goes with it.
     * loadWebView reads both only once, at show time.
     */
    public SdkWebViewHolder.BackGameCallback backGameCallback;
    public String callbackData;
    public OnFinishListener listener;
    public RelativeLayout titleBar, webContainer;
    public TextView titleText;
    public ImageButton backButton, closeButton;
    /**
     * cancelable is applied to back-key cancelling when the dialog is shown. hideTitleOnShow hides
     * the title bar until page script calls showTitle.
     */
    public boolean cancelable = true, hideTitleOnShow = true;

    /**
     * Main-looper handler shared by setUiBeforeShow and every bridge method; dismiss drops any
     * work still queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registering here is matched by the unregister in dismiss, so every dialog should end with a
     * dismiss.
     */
    public GameWebDialog(Activity act, String webUrl, OnFinishListener listener) {
        super(act, false);
        this.url = webUrl;
        this.activity = act;
        this.listener = listener;
        Bus.getDefault().register(this);
    }

    /**
     * Sets whether the back key may cancel the dialog; the title bar keeps its default of being
     * hidden on show.
     */
    public GameWebDialog(Activity act, String webUrl, boolean cancelable, OnFinishListener listener) {
        super(act, false);
        this.url = webUrl;
        this.activity = act;
        this.cancelable = cancelable;
        this.listener = listener;
        Bus.getDefault().register(this);
    }

    public GameWebDialog(Activity act, boolean hideTitleOnShow, String webUrl, OnFinishListener listener) {
        super(act, false);
        this.url = webUrl;
        this.activity = act;
        this.hideTitleOnShow = hideTitleOnShow;
        this.listener = listener;
        Bus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // Queued runnables are cleared before the holder is destroyed, so a pending bridge call
        // cannot touch a destroyed view. The holder is then nulled, which makes the
        // activity-result handler and the back button skip it.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webHolder != null) {
            webHolder.destroy();
            webHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Results are forwarded only while a web holder exists, that is,
     * between show and dismiss.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleNoticeActivityResult(ActivityResultEvent event) {
        if (webHolder != null) {
            webHolder.handleOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    @Override
    public View onCreateView() {
        // The layout and child views are looked up by decoded names through ResUtil. These fields
        // must be set before setUiBeforeShow, which uses them.
        View contentView = LayoutInflater.from(mContext)
                .inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity), null);
        titleBar = (RelativeLayout) contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        backButton = (ImageButton) contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        titleText = (TextView) contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        closeButton = (ImageButton) contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        webContainer = (RelativeLayout) contentView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        // Runs first so it can pick up a callback given through setWebBackGameCallback. It needs
        // webContainer from onCreateView.
        loadWebView();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(cancelable);
        if (hideTitleOnShow) {
            // The hide is queued on the main handler rather than applied at once; dismiss cancels
            // it if it has not run yet.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the page history first. The dialog closes only when there is
                // no earlier page or no web view.
                if (webHolder != null && webHolder.getSdkWebView() != null && webHolder.getSdkWebView().canGoBack()) {
                    webHolder.getSdkWebView().goBack();
                } else {
                    GameWebDialog.this.dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameWebDialog.this.dismiss();
            }
        });
        // Fires on every dismissal: the buttons, the bridge close call, the default back-game
        // callback, or the back key when the dialog is cancelable.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onFinish();
            }
        });
    }

    /**
     * 设置 web页面返回键盘的处理逻辑
     */
    public void setWebBackGameCallback(SdkWebViewHolder.BackGameCallback callBack, String data) {
        // Only takes effect when called before show, because loadWebView copies these values into
        // the holder at that point.
        this.backGameCallback = callBack;
        this.callbackData = data;
    }

    public final void loadWebView() {
        // A new holder is built on each call and added to the container at full size. The bridge
        // is attached under a decoded name before the URL loads, so the page can call it from its
        // first script.
        webHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webHolder.getHolderView(), params);
        webHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // Without a callback from the caller, the page's back-to-game action simply dismisses this
        // dialog.
        if (backGameCallback != null) {
            webHolder.setBackGameCallback(backGameCallback, callbackData);
        } else {
            webHolder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
                @Override
                public void onBack() {
                    GameWebDialog.this.dismiss();
                }
            });
        }
        webHolder.loadUrl(url);
    }

    /**
     * 判断是否有可以处理该intent的activity
     */
    public final boolean isIntentAvailable(Context context, Intent intent) {
        // Returns false for a null context or intent. Otherwise it returns true when at least one
        // activity matches the intent, queried with flags 0.
        return context != null && intent != null
                && context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    public interface OnFinishListener {

        /**
         * Called from the dismiss listener each time the dialog is dismissed.
         */
        void onFinish();
    }

    public class JsBridge {
        @JavascriptInterface
        public void showTitle(final String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.VISIBLE);
                    // A null or empty title still shows the bar but keeps the previous text.
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void setCancelable(final boolean cancelable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Changes only how the back key behaves; the cancelable field keeps its old
                    // value.
                    GameWebDialog.this.setCancelable(cancelable);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GameWebDialog.this.dismiss();
                }
            });
        }

        @JavascriptInterface
        public void openUrl(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Starts an activity for the URL using a decoded action. Any failure, such as
                    // no matching activity, is logged and reported in a long toast.
                    try {
                        Context context = GameWebDialog.this.mContext;
                        Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLong(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        @JavascriptInterface
        public void exitGame() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posts an empty ExitResult on the bus and leaves the exit handling to bus
                    // subscribers.
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            });
        }

        @JavascriptInterface
        public void kefuUrl(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same flow as openUrl, except that the failure toast is short.
                    try {
                        Context context =GameWebDialog.this.mContext;
                        Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(GameWebDialog.this.mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        @JavascriptInterface
        public void innerDialog(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens a nested dialog on JHSdkImpl's current activity with a finish listener
                    // that does nothing. This dialog stays open underneath it.
                    GameWebDialog dialog = new GameWebDialog(JHSdkImpl.getCurrentActivity(), url, new OnFinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    dialog.show();

                }
            });
        }
    }

}
