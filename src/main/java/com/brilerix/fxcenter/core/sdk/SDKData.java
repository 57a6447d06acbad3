/*
 * Static accessors over three named SPUtils stores, where each getter and setter pair reads or
 * writes one fixed key in one store. The store a pair uses decides its lifetime: cleanSDKData
 * empties SESSION and USER, cleanUserData empties only USER, and nothing here empties STORE. Int
 * and boolean reads pass a default, so a key never written (or just cleared) reads as that
 * default. String reads pass no default, so a missing key returns whatever SPUtils gives.
 */
package com.brilerix.fxcenter.core.sdk;

import android.content.Context;

import com.brilerix.fxcenter.framework.utils.SPUtils;
import com.brilerix.fxcenter.framework.utils.Utils;

/**
 * The SDK's settings store, kept in SharedPreferences in three files: what outlives every start
 * (STORE), what each start sets afresh (SESSION, cleared by {@link #cleanSDKData()}), and the
 * logged-in user's data (USER, cleared by {@link #cleanUserData()} and at each start).
 */
public final class SDKData {
    /**
     * Neither clean method touches this store, so agreement acceptance, the log switch, the update
     * details and the float position survive both.
     */
    private static final SPUtils STORE = SPUtils.getInstance("jh_sdk_store");
    /**
     * Emptied by cleanSDKData but left alone by cleanUserData.
     */
    private static final SPUtils SESSION = SPUtils.getInstance("jh_sdk_session");
    /**
     * Emptied by both clean methods.
     */
    private static final SPUtils USER = SPUtils.getInstance("jh_sdk_user");

    /**
     * Only static members, so no instance is ever made.
     */
    private SDKData() {
    }

    /** Opens the store on the context (the app's base context while the app attaches). */
    public static void init(Context context) {
        // The context goes only to Utils.init; this method touches none of the three stores
        // itself.
        Utils.init(context);
    }

    public static void cleanSDKData() {
        // STORE is left out, so, for example, the log switch and the saved update path outlive
        // this call.
        SESSION.clear();
        USER.clear();
    }

    public static void cleanUserData() {
        // Session values such as xfc_show and boot_count stay.
        USER.clear();
    }

    // kept across starts
    public static int getIsAgreeDone() {
        // Reads 0 on a fresh install until setIsAgreeDone stores something else.
        return STORE.getInt("is_agree_done", 0);
    }

    public static void setIsAgreeDone(int value) {
        STORE.put("is_agree_done", value);
    }

    public static int getSdkAppBoot() {
        // Reads 0 until setSdkAppBoot has stored a value.
        return STORE.getInt("sdk_app_boot", 0);
    }

    public static void setSdkAppBoot(int value) {
        STORE.put("sdk_app_boot", value);
    }

    public static boolean getSdkFirstActive() {
        // Defaults to true, so the first read on a fresh install is true until
        // setSdkFirstActive(false) is stored.
        return STORE.getBoolean("sdk_first_active", true);
    }

    public static void setSdkFirstActive(boolean value) {
        STORE.put("sdk_first_active", value);
    }

    public static String getUserLastLogin() {
        // No default is passed; a key never written comes back as SPUtils's own missing value.
        return STORE.getString("user_last_login");
    }

    public static void setUserLastLogin(String value) {
        STORE.put("user_last_login", value);
    }

    public static String getUserRecord() {
        return STORE.getString("user_record");
    }

    public static void setUserRecord(String value) {
        STORE.put("user_record", value);
    }

    public static int getUserStoreWh() {
        return STORE.getInt("user_store_wh", 0);
    }

    public static void setUserStoreWh(int value) {
        STORE.put("user_store_wh", value);
    }

    public static String getUpdateApkVersion() {
        return STORE.getString("update_apk_version");
    }

    public static void setUpdateApkVersion(String value) {
        STORE.put("update_apk_version", value);
    }

    public static String getUpdateApkPath() {
        return STORE.getString("update_apk_path");
    }

    public static void setUpdateApkPath(String value) {
        STORE.put("update_apk_path", value);
    }

    public static boolean isLogSwitch() {
        // Defaults to false; JHPayInfo and JHSubmitInfo read this switch to decide whether each
        // order or report goes through a confirm dialog first.
        return STORE.getBoolean("log_switch", false);
    }

    public static void setLogSwitch(boolean value) {
        STORE.put("log_switch", value);
    }

    // the float ball's last place, -1 for none (read as getFWLastX/Y, set as setFwLastX/Y)
    public static int getFWLastX() {
        // The -1 default lets a caller tell a position that was never saved from a real coordinate
        // of 0.
        return STORE.getInt("fw_last_x", -1);
    }

    public static void setFwLastX(int value) {
        STORE.put("fw_last_x", value);
    }

    public static int getFWLastY() {
        return STORE.getInt("fw_last_y", -1);
    }

    public static void setFwLastY(int value) {
        STORE.put("fw_last_y", value);
    }

    // set afresh at each start: the config, the server's boot settings, the session's switches
    public static String getSdkGID() {
        // Lives in SESSION, so after cleanSDKData it reads as missing until it is set again.
        return SESSION.getString("sdk_gid");
    }

    public static void setSdkGID(String value) {
        SESSION.put("sdk_gid", value);
    }

    public static String getSdkPartnerID() {
        return SESSION.getString("sdk_partner_id");
    }

    public static void setSdkPartnerID(String value) {
        SESSION.put("sdk_partner_id", value);
    }

    public static String getSdkReferPkg() {
        return SESSION.getString("sdk_refer_pkg");
    }

    public static void setSdkReferPkg(String value) {
        SESSION.put("sdk_refer_pkg", value);
    }

    public static String getSdkVer() {
        return SESSION.getString("sdk_ver");
    }

    public static void setSdkVer(String value) {
        SESSION.put("sdk_ver", value);
    }

    public static String getSdkAppKey() {
        return SESSION.getString("sdk_app_key");
    }

    public static void setSdkAppKey(String value) {
        SESSION.put("sdk_app_key", value);
    }

    public static void setKfQQ(String value) {
        // Writes "kf_qq", a different key from the "kf" that getKf and setKf use, so the two
        // values are kept apart.
        SESSION.put("kf_qq", value);
    }

    public static String getKf() {
        return SESSION.getString("kf");
    }

    public static void setKf(String value) {
        SESSION.put("kf", value);
    }

    public static void setUserHorsePrompt(String value) {
        SESSION.put("user_horse_prompt", value);
    }

    // the agreement pages: SDKApplication starts them from SDKConfig's, the server's boot reply replaces them
    public static String getUserAgreement() {
        return SESSION.getString("user_agreement");
    }

    public static void setUserAgreement(String value) {
        SESSION.put("user_agreement", value);
    }

    public static String getPrivacyAgreement() {
        return SESSION.getString("privacy_agreement");
    }

    public static void setPrivacyAgreement(String value) {
        SESSION.put("privacy_agreement", value);
    }

    public static void setUserFindPwd(String value) {
        SESSION.put("user_find_pwd", value);
    }

    public static boolean isXfcShow() {
        return SESSION.getBoolean("xfc_show", false);
    }

    public static void setXfcShow(boolean value) {
        SESSION.put("xfc_show", value);
    }

    public static int getBootCount() {
        // Defaults to 0, and cleanSDKData resets it to 0.
        return SESSION.getInt("boot_count", 0);
    }

    public static void setBootCount(int value) {
        SESSION.put("boot_count", value);
    }

    public static boolean isIsDoLogout() {
        // Defaults to false, and it reads false again after cleanSDKData.
        return SESSION.getBoolean("is_do_logout", false);
    }

    public static void setIsDoLogout(boolean value) {
        SESSION.put("is_do_logout", value);
    }

    public static String getRandomUserName() {
        return SESSION.getString("random_user_name");
    }

    public static void setRandomUserName(String value) {
        SESSION.put("random_user_name", value);
    }

    public static String getRandomUserPwd() {
        return SESSION.getString("random_user_pwd");
    }

    public static void setRandomUserPwd(String value) {
        SESSION.put("random_user_pwd", value);
    }

    public static boolean getFwSwitchStatus() {
        // Defaults to true, so clearing SESSION turns this switch back on.
        return SESSION.getBoolean("fw_switch_status", true);
    }

    public static void setFwSwitchStatus(boolean value) {
        SESSION.put("fw_switch_status", value);
    }

    public static boolean getFwGameSwitchStatus() {
        // Also defaults to true; this key lives in SESSION as well.
        return SESSION.getBoolean("fw_game_switch_status", true);
    }

    // the logged-in user
    public static String getSdkUserId() {
        // Kept in USER, so either clean method removes the id, and later reads give SPUtils's
        // missing value.
        return USER.getString("sdk_user_id");
    }

    public static void setSdkUserId(String value) {
        USER.put("sdk_user_id", value);
    }

    public static String getSdkUserName() {
        return USER.getString("sdk_user_name");
    }

    public static void setSdkUserName(String value) {
        USER.put("sdk_user_name", value);
    }

    public static String getSdkUserToken() {
        return USER.getString("sdk_user_token");
    }

    public static void setSdkUserToken(String value) {
        USER.put("sdk_user_token", value);
    }

    public static void setSdkUserPhone(String value) {
        USER.put("sdk_user_phone", value);
    }

    public static void setpUserId(String value) {
        USER.put("p_user_id", value);
    }

    public static void setSdkUserIsAdult(int value) {
        // Adulthood is kept as an int here, while the verify flag below is kept as a boolean.
        USER.put("sdk_user_is_adult", value);
    }

    public static void setSdkUserIsVerify(boolean value) {
        USER.put("sdk_user_is_verify", value);
    }

    public static String getuBindIdCard() {
        return USER.getString("u_bind_id_card");
    }

    public static void setuBindIdCard(String value) {
        USER.put("u_bind_id_card", value);
    }

    public static String getuBindIdName() {
        return USER.getString("u_bind_id_name");
    }

    public static void setuBindIdName(String value) {
        USER.put("u_bind_id_name", value);
    }

    public static String getPhoneNumber() {
        return USER.getString("phone_number");
    }

    public static void setPhoneNumber(String value) {
        USER.put("phone_number", value);
    }

    public static boolean isPhoneBind() {
        // Defaults to false, so a bound phone reads as unbound after either clean method.
        return USER.getBoolean("phone_bind", false);
    }

    public static void setPhoneBind(boolean value) {
        USER.put("phone_bind", value);
    }

    public static boolean isBindShow() {
        return USER.getBoolean("bind_show", false);
    }

    public static void setBindShow(boolean value) {
        USER.put("bind_show", value);
    }

    public static String getCurrentMPayOrder() {
        // The pending order sits in USER, so it goes away with the user's data.
        return USER.getString("current_mpay_order");
    }

    public static void setCurrentMPayOrder(String value) {
        USER.put("current_mpay_order", value);
    }

    public static String getFloatWindowData() {
        return USER.getString("float_window_data");
    }

    public static void setFloatWindowData(String value) {
        USER.put("float_window_data", value);
    }

    // the user's game role, as the game last reported it
    public static String getGameRoleId() {
        // Stored from the game's role report and cleared along with the user.
        return USER.getString("game_role_id");
    }

    public static void setGameRoleId(String value) {
        USER.put("game_role_id", value);
    }

    public static String getGameRoleName() {
        return USER.getString("game_role_name");
    }

    public static void setGameRoleName(String value) {
        USER.put("game_role_name", value);
    }

    /**
     * Takes a String, so an int level from a report must be passed as text, for example 35 as
     * "35".
     */
    public static void setGameRoleLevel(String value) {
        USER.put("game_role_level", value);
    }

    public static void setGameServerId(String value) {
        USER.put("game_server_id", value);
    }

    public static void setGameServerName(String value) {
        USER.put("game_server_name", value);
    }

    public static void setGameBalance(String value) {
        USER.put("game_balance", value);
    }

    public static void setGameVip(String value) {
        USER.put("game_vip", value);
    }

    public static void setGamePartyName(String value) {
        USER.put("game_party_name", value);
    }

    public static void setGameExt(String value) {
        USER.put("game_ext", value);
    }

    /**
     * A creation time is likewise stored as text.
     */
    public static void setGameCreateTime(String value) {
        USER.put("game_create_time", value);
    }

    public static void setGameRoleGender(String value) {
        USER.put("game_role_gender", value);
    }

    public static void setGameRoleFightValue(String value) {
        USER.put("game_role_fight_value", value);
    }

    public static void setGameRoleProfession(String value) {
        USER.put("game_role_profession", value);
    }
}
