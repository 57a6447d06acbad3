/*
 * Carries one payment order from the game to the SDK. PayBuilder's chained setters fill a private
 * instance field by field, and build hands that instance out. checkParam then decides whether the
 * order has what it needs, and debugParam either shows it in a confirm dialog or continues at
 * once. toHash flattens it into string pairs whose keys all start with "pay". build itself checks
 * nothing, so validation is left to checkParam.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;

import java.util.HashMap;

/**
 * The game's order, built with {@link PayBuilder} and handed to {@code JHSdkApi.sdkPay}.
 */
public class JHPayInfo {
    private String orderId;
    /**
     * An amount that was never set stays 0, which checkParam rejects.
     */
    private int money;
    private String orderName;
    /**
     * Optional; if never set it stays null and goes into the map as a null value.
     */
    private String ext;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private int roleVip;
    private int roleBalance;
    private int rate;

    /**
     * Private, so PayBuilder is the only way to get an instance.
     */
    private JHPayInfo() {
    }

    /**
     * In debug mode (the SDK's log switch) the order is shown for the developer to confirm;
     * otherwise it goes on at once.
     */
    public void debugParam(Activity activity, ConfirmDialog.ConfirmCallback callback) {
        // The switch is read on every call, so turning it on or off affects the next order without
        // rebuilding this one.
        if (SDKData.isLogSwitch()) {
            // The dialog text is the HashMap's toString, such as "{payMoney=600, payOrderId=A1,
            // ...}", in hash order rather than field order; the callback goes to the dialog, which
            // decides when to call it.
            new ConfirmDialog(activity, "JHPayInfo", toHash().toString(), true, callback).show();
        } else {
            // With logging off, onConfirm runs on the caller's thread before debugParam returns.
            callback.onConfirm();
        }
    }

    /** An order needs its id, its name, the role and server it is for, and a positive amount. */
    public boolean checkParam() {
        // TextUtils.isEmpty treats null and "" alike, but a single space passes; a money of 0 or
        // -5 fails, while roleName, serverName and ext are not checked at all.
        return !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderName)
                && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(serverId) && money > 0;
    }

    public HashMap<String, String> toHash() {
        HashMap<String, String> map = new HashMap<>();
        map.put("payOrderId", orderId);
        // Each int field becomes text, so an int that was never set shows up as "0".
        map.put("payMoney", String.valueOf(money));
        map.put("payOrderName", orderName);
        map.put("payExt", ext);
        map.put("payRoleId", roleId);
        map.put("payRoleName", roleName);
        map.put("payRoleLevel", String.valueOf(roleLevel));
        map.put("payServerId", serverId);
        map.put("payServerName", serverName);
        map.put("payRoleVip", String.valueOf(roleVip));
        map.put("payRoleBalance", String.valueOf(roleBalance));
        map.put("payRate", String.valueOf(rate));
        return map;
    }

    public static class PayBuilder {
        /**
         * Each builder fills exactly one instance, created together with the builder.
         */
        private final JHPayInfo info = new JHPayInfo();

        public PayBuilder payOrderId(String orderId) {
            info.orderId = orderId;
            return this;
        }

        public PayBuilder payMoney(int money) {
            info.money = money;
            return this;
        }

        public PayBuilder payOrderName(String orderName) {
            info.orderName = orderName;
            return this;
        }

        public PayBuilder payExt(String ext) {
            info.ext = ext;
            return this;
        }

        public PayBuilder payRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public PayBuilder payRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public PayBuilder payRoleLevel(int roleLevel) {
            info.roleLevel = roleLevel;
            return this;
        }

        public PayBuilder payServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public PayBuilder payServerName(String serverName) {
            info.serverName = serverName;
            return this;
        }

        public PayBuilder payRoleVip(int roleVip) {
            info.roleVip = roleVip;
            return this;
        }

        public PayBuilder payRoleBalance(int roleBalance) {
            info.roleBalance = roleBalance;
            return this;
        }

        public PayBuilder payRate(int rate) {
            info.rate = rate;
            return this;
        }

        public JHPayInfo build() {
            // Returns the very instance the setters write to, not a copy, so a later setter call
            // on this builder still changes an order already built, and calling build twice gives
            // the same object.
            return info;
        }
    }
}
