/*
 * Holds the outcome of an account switch: ret, a code and message for failures, and user info for
 * success. It can be built from raw values, from an OSwitchEv or from an ActionResult.
 * CallbackRouter.onSwitchAccountResult reads getRet() to choose between passing the user info and
 * passing the code and message. toString renders the four fields as JSON for the router's log
 * lines.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OSwitchEv;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchResult {
    public int switchCode;
    public String switchMsg;
    public String userInfo;

    public static final int RET_FAILURE = 1;
    public static final int RET_SUCCESS = 0;

    /**
     * Defaults to success. Only the (code, msg) constructor sets failure, and the two converting
     * constructors copy ret from their source.
     */
    public int ret = RET_SUCCESS;

    public static SwitchResult fromUserInfo(String info) {
        return new SwitchResult(info);
    }

    public int getSwitchCode() {
        return switchCode;
    }


    public String getSwitchMsg() {
        return switchMsg;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public SwitchResult(int code, String msg) {
        switchCode = code;
        switchMsg = msg;
        ret = RET_FAILURE;
    }

    /**
     * Leaves ret at success, switchCode at 0 and switchMsg null.
     */
    public SwitchResult(String userInfo) {
        this.userInfo = userInfo;
    }

    public SwitchResult(OSwitchEv osSwitch) {
        ret = osSwitch.getRet();
        switchCode = osSwitch.getSwitchCode();
        switchMsg = osSwitch.getSwitchMsg();
        userInfo = osSwitch.getUserInfo();
    }

    /**
     * Maps the ActionResult fields as follows: kind to ret, code to switchCode, data to switchMsg
     * and name to userInfo.
     */
    public SwitchResult(ActionResult actionResult) {
        ret = actionResult.getKind();
        switchCode = actionResult.getCode();
        switchMsg = actionResult.getData();
        userInfo = actionResult.getName();
    }

    public static SwitchResult fromCode(int code, String msg) {
        return new SwitchResult(code, msg);
    }

    public int getRet() {
        return ret;
    }


    @Override
    public String toString(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userInfo);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), switchCode);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), switchMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, falls back to Object's default string.
            return super.toString();
        }
    }
}
