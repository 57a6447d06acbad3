/*
 * Carries one role report from the game to the SDK, such as role creation or a level-up.
 * SubmitBuilder's chained setters fill a private instance, and build hands it out unchecked.
 * checkParam then tests the required fields, and debugParam shows the report in a confirm dialog
 * or continues at once. toHash turns every field into a string pair for sending.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;

import java.util.HashMap;

/**
 * The game's role report (create role, level up, ...), built with {@link SubmitBuilder} and handed
 * to {@code JHSdkApi.sdkSubmitInfo}.
 */
public class JHSubmitInfo {
    private String roleId;
    private String roleName;
    /**
     * Ints such as level, balance, vip and timeCreate stay 0 if never set, and checkParam does not
     * look at them.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private int balance;
    private int vip;
    private String party;
    private int timeCreate;
    private String roleGender;
    private String roleFightValue;
    private String roleProfession;
    private String ext;
    /**
     * Holds values such as JHConstants.SUBMIT_TYPE_CREATE ("createRole") or SUBMIT_TYPE_UPLEVEL
     * ("levelUp"); it is required by checkParam.
     */
    private String type;

    /**
     * Private, so SubmitBuilder is the only way to get an instance.
     */
    private JHSubmitInfo() {
    }

    /**
     * In debug mode (the SDK's log switch) the report is shown for the developer to confirm;
     * otherwise it goes on at once.
     */
    public void debugParam(Activity activity, ConfirmDialog.ConfirmCallback callback) {
        // The switch is read on every call, so a change affects the next report.
        if (SDKData.isLogSwitch()) {
            // The dialog text is the map's toString in hash order; the callback goes to the
            // dialog, which decides when to call it.
            new ConfirmDialog(activity, "JHSubmitInfo", toHash().toString(), true, callback).show();
        } else {
            // With logging off, onConfirm runs on the caller's thread before this method returns.
            callback.onConfirm();
        }
    }

    /** A report needs the role, its name, the server and its type. */
    public boolean checkParam() {
        // null and "" both count as empty and a space does not, so a roleName of " " passes;
        // serverName, party and the three role extras are optional.
        return !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName)
                && !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(type);
    }

    public HashMap<String, String> toHash() {
        HashMap<String, String> map = new HashMap<>();
        map.put("submitRoleId", roleId);
        map.put("submitRoleName", roleName);
        // Int fields are written as decimal text, so level 35 becomes "35" and an unset level
        // becomes "0".
        map.put("submitRoleLevel", String.valueOf(roleLevel));
        map.put("submitServerId", serverId);
        map.put("submitServerName", serverName);
        map.put("submitBalance", String.valueOf(balance));
        map.put("submitVip", String.valueOf(vip));
        map.put("submitParty", party);
        // timeCreate is an int sent as its decimal text.
        map.put("submitTimeCreate", String.valueOf(timeCreate));
        // These three keys have no "submit" prefix, unlike the rest, so a receiver must look for
        // "roleGender" and not "submitRoleGender".
        map.put("roleGender", roleGender);
        map.put("roleFightValue", roleFightValue);
        map.put("roleProfession", roleProfession);
        map.put("submitExt", ext);
        // A type that was never set goes in as a null value, but checkParam would already have
        // rejected it.
        map.put("submitType", type);
        return map;
    }

    public static class SubmitBuilder {
        /**
         * Each builder fills exactly one instance, created together with the builder.
         */
        private final JHSubmitInfo info = new JHSubmitInfo();

        public SubmitBuilder submitRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public SubmitBuilder submitRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public SubmitBuilder submitRoleLevel(int roleLevel) {
            info.roleLevel = roleLevel;
            return this;
        }

        public SubmitBuilder submitServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public SubmitBuilder submitServerName(String serverName) {
            info.serverName = serverName;
            return this;
        }

        public SubmitBuilder submitBalance(int balance) {
            info.balance = balance;
            return this;
        }

        public SubmitBuilder submitVip(int vip) {
            info.vip = vip;
            return this;
        }

        public SubmitBuilder submitParty(String party) {
            info.party = party;
            return this;
        }

        public SubmitBuilder submitTimeCreate(int timeCreate) {
            info.timeCreate = timeCreate;
            return this;
        }

        /**
         * This setter and the next two are named set*, unlike the other submit* setters, but they
         * fill the same instance.
         */
        public SubmitBuilder setRoleGender(String roleGender) {
            info.roleGender = roleGender;
            return this;
        }

        public SubmitBuilder setRoleFightValue(String roleFightValue) {
            info.roleFightValue = roleFightValue;
            return this;
        }

        public SubmitBuilder setRoleProfession(String roleProfession) {
            info.roleProfession = roleProfession;
            return this;
        }

        public SubmitBuilder submitExt(String ext) {
            info.ext = ext;
            return this;
        }

        public SubmitBuilder submitType(String type) {
            info.type = type;
            return this;
        }

        public JHSubmitInfo build() {
            // Returns the very instance the setters write to, not a copy, so later setter calls on
            // this builder still change a report already built.
            return info;
        }
    }
}
