/*
 * Decides whether a caller may go ahead based on network state. If connected, it calls onConnected
 * at once. Otherwise it shows a dialog, and the outcome of that dialog selects which callback
 * method runs.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;

/**
 * 网络检测辅助类, 用来进行网络检测操作, 包括显示网络提示框、或者简单的确认提示框
 */
public class NetworkChecker {

    /**
     * 网络是否可用检查回调
     */
    public interface NetworkCallback {
        void onConnected();

        void onDisconnected();
    }

    /**
     * 检查网络<br>
     * 如果连接的, 会调用callback的onconnected, 否则调用ondisconnected
     * 如果没有连接网络, 会显示网络连接提示框, 用户通过提示框进行网络处理
     *
     * @param activity 当前activity
     * @param listener 网络检测回调
     */
    public static void checkNetwork(final Activity activity, final NetworkCallback listener) {
        if (NetworkUtils.isConnected()) {
            listener.onConnected();
        } else {
            NetworkDialog.show(activity, new NetworkDialog.NetworkListener() {
                @Override
                public void onConnected() {
                    listener.onConnected();
                }

                @Override
                public void onCancelled() {
                    // Cancelling checks the network again, so a connection made while the dialog
                    // was open still counts as connected.
                    if (NetworkUtils.isConnected()) {
                        listener.onConnected();
                    } else {
                        listener.onDisconnected();
                    }
                }
            });
        }
    }

    /**
     * Lighter variant that shows a confirm tip, using a string resource looked up by decoded name,
     * instead of the network dialog.
     */
    public static void checkNetworkWithTips(final Activity activity, final NetworkCallback listener) {
        if (NetworkUtils.isConnected()) {
            listener.onConnected();
        } else {
            String message = activity.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
            ViewUtils.showTipsConfirm(activity, message, new TipsDialog.TipsConfirmCallback() {
                @Override
                public void onConfirm() {
                    // The state is read again at the moment of confirmation to choose between the
                    // two callbacks.
                    if (NetworkUtils.isConnected()) {
                        listener.onConnected();
                    } else {
                        listener.onDisconnected();
                    }
                }
            });
        }
    }
}
