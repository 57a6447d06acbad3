/*
 * Holds the outcome of a login and is created only through the static factories. Success sets ret
 * to 0 and keeps the user info; failure sets ret to 1 with a code and message. Fields the chosen
 * constructor leaves unset stay null or 0, and toString writes all four into JSON.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.DecryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OLoginEv {
	private int ret;
	private String userInfo;
	private int loginCode;
	private String loginMsg;

	private OLoginEv(String usrInfo) {
		ret = 0;
		userInfo = usrInfo;
	}

	private OLoginEv(int loginCode, String loginMsg) {
		ret = 1;
		this.loginCode = loginCode;
		this.loginMsg = loginMsg;
	}

	public static OLoginEv getFail(int code, String msg) {
		return new OLoginEv(code, msg);
	}

	public static OLoginEv getSucc(String uInfo) {
		return new OLoginEv(uInfo);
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

	@Override
	public String toString() {
		try {
			JSONObject obj = new JSONObject();

			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), ret);
			// A null value here (userInfo on failure, loginMsg on success) makes JSONObject.put
			// drop that key rather than store null.
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), userInfo);
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), loginCode);
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), loginMsg);

			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.toString();
	}
}
