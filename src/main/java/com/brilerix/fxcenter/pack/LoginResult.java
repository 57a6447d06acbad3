/*
 * Login outcome held as a status in ret plus either a code and message or a user info string.
 * ofCodeMsg builds a failure (ret 1) and ofUserInfo a success (ret 0). The last two constructors
 * copy all four fields from an OwnLoginResult or an OLoginEv.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OLoginEv;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {

    public int ret;
    public int loginCode;
    public String loginMsg;
    public String userInfo;

    /**
     * Failure-built results leave userInfo null, and success-built ones leave loginCode 0 and
     * loginMsg null.
     */
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_SUCCESS = 0;

    public static LoginResult ofCodeMsg(int loginCode, String loginMsg){
        return new LoginResult(loginCode, loginMsg);
    }

    public static LoginResult ofUserInfo(String userInfo){
        return new LoginResult(userInfo);
    }

    public int getLoginCode() {
        return loginCode;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getRet() {
        return ret;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * Serializes all four fields as a JSON object. JSONObject.put drops null values, so
     * ofCodeMsg(401, msg) yields three entries and no user info.
     */
    @Override
    public String toString() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userInfo);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), loginCode);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), loginMsg);

            return jsonObject.toString();

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Reached only if a put throws, falling back to Object's class name and hash.
        return super.toString();
    }

    public LoginResult(int code, String msg){

        this.ret = STATUS_FAILURE;
        this.loginCode = code;
        this.loginMsg = msg;
    }

    public LoginResult(String info){

        this.ret = STATUS_SUCCESS;
        this.userInfo = info;
    }

    /**
     * ret is copied straight from getStatus, so its value follows OwnLoginResult's own status
     * codes and is not set to a constant here.
     */
    public LoginResult(OwnLoginResult ownResult){

        this.ret = ownResult.getStatus();
        this.loginCode = ownResult.getCode();
        this.loginMsg = ownResult.getMessage();
        this.userInfo = ownResult.getDetail();
    }

    public LoginResult(OLoginEv ev){

        this.ret = ev.getRet();
        this.loginCode = ev.getLoginCode();
        this.loginMsg = ev.getLoginMsg();
        this.userInfo = ev.getUserInfo();
    }


}
