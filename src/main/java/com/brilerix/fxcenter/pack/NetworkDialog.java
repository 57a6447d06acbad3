/*
 * Shows a dialog asking the user to restore the network, and reports the result through
 * NetworkListener. onCreateView inflates the layout, routes back-key cancels to onCancelled and
 * subscribes to the default Bus. setUiBeforeShow wires both buttons and registers a connectivity
 * receiver on the application context. The receiver stores the connection state in
 * networkConnected and, if not paused, dismisses and calls onConnected; while paused,
 * handleOnResume finishes that work instead. dismiss undoes both the Bus subscription and the
 * receiver registration.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

/**
 * 网络断开提示框
 */
public class NetworkDialog extends BaseDialog<NetworkDialog> {

    /**
     * 关闭提示框回调
     */
    public interface NetworkListener {
        // 关闭提示框且手机已联网
        void onConnected();

        // 关闭提示框,用户放弃联网
        void onCancelled();
    }

    /**
     * May be null. The receiver and handleOnResume both check it before dismissing, so with no
     * listener the dialog never closes on its own when the network returns.
     */
    public NetworkListener listener;     // 关闭提示框回调
    /**
     * Written only by the receiver and read by handleOnResume, so a connection seen while paused
     * is not lost.
     */
    public boolean networkConnected = false;       // 是网络是否已经连接上了
    public Button cancelButton;            // 取消按钮
    public Button settingsButton;          // 去设置按钮
    /**
     * Set by Bus pause and resume events. While true, the receiver records a connection but leaves
     * dismissal to handleOnResume.
     */
    public boolean paused = false;         // 用户是否进入了系统设置状态
    /**
     * 广播接收器
     */
    public BroadcastReceiver networkReceiver;


    public NetworkDialog(Activity context, NetworkListener listener) {
        super(context, false);
        this.listener = listener;
    }

    /**
     * 显示提示框
     *
     * @param activity 宿主页面
     * @param listener 关闭提示框回调监听
     */
    public static void show(Activity activity, NetworkListener listener) {
        // The caller gets no reference, so the dialog closes only through its own buttons, back
        // key or connectivity paths.
        new NetworkDialog(activity, listener)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here pairs with the register call in onCreateView, so a dismissed dialog
        // stops getting pause and resume events.
        Bus.getDefault().unregister(this);
        unregisterNetworkReceiver();
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleOnPause(PausedActivityHolder activity) {
        paused = true;
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleOnResume(ResumedActivityHolder activity) {
        paused = false;
        //进入系统设置状态前手机已联网,则关闭提示框,并往下执行
        if (networkConnected && listener != null) {
            dismiss();
            listener.onConnected();
        }
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(
                ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        cancelButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        settingsButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        // Touches outside are ignored, but the back key still cancels and reaches onCancelled
        // below.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
        // Registration happens here, after the views exist, and is undone in dismiss.
        Bus.getDefault().register(this);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss. The dialog waits for the receiver or handleOnResume to see a
                // connection.
                NetworkUtils.openWirelessSettings();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path posts an empty ExitResult on the Bus instead of calling
                // listener.onCancelled, so the listener hears nothing here.
                NetworkDialog.this.dismiss();
                Bus.getDefault().post(ExitResult.createEmpty());
            }
        });
        // Runs on each show, so connectivity is watched only while the dialog is up.
        registerNetworkReceiver();
    }

    /**
     * 解绑网络状态广播接收器
     */
    public final void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. The exception is
            // printed and swallowed, so repeat calls from dismiss are tolerated. networkReceiver
            // is not cleared afterwards.
            try {
                mContext.getApplicationContext().unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听网络变化状态
     */
    public final void registerNetworkReceiver() {
        // Drops any earlier receiver first, so repeated calls keep a single registration.
        unregisterNetworkReceiver();
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (action.equalsIgnoreCase(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        if (NetworkUtils.isConnected()) {
                            networkConnected = true;
                            if (listener != null && !paused) {
                                dismiss();
                                listener.onConnected();
                            }
                        } else {
                            networkConnected = false;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling the broadcast, such as a null action, closes the
                    // dialog as a cancel.
                    e.printStackTrace();
                    if (listener != null) {
                        dismiss();
                        listener.onCancelled();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(DecryptUtil.decode(new byte[]{},
                new byte[]{}));
        // Registered on the application context, so it outlives the activity until dismiss
        // unregisters it.
        mContext.getApplicationContext().registerReceiver(networkReceiver, filter);
    }
}
