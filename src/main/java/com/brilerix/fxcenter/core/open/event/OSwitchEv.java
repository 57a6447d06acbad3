/*
 * Holds the outcome of an account switch and is created only through the static factories. Success
 * sets ret to 0 and keeps the user info; failure sets ret to 1 with a code and message. Fields the
 * chosen constructor leaves unset stay null or 0, and toString writes all four into JSON.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.DecryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OSwitchEv {
	private int ret;
	private String userInfo;
	private int switchCode;
	private String switchMsg;

	private OSwitchEv(String usrInfo) {
		ret = 0;
		userInfo = usrInfo;
	}

	private OSwitchEv(int switchCode, String switchMsg) {
		ret = 1;
		this.switchCode = switchCode;
		this.switchMsg = switchMsg;
	}

	public static OSwitchEv getFail(int code, String msg) {
		return new OSwitchEv(code, msg);
	}

	public static OSwitchEv getSucc(String uInfo) {
		return new OSwitchEv(uInfo);
	}

	public int getRet() {
		return ret;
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

	@Override
	public String toString() {
		try {
			JSONObject obj = new JSONObject();

			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), ret);
			// A null value here (userInfo on failure, switchMsg on success) makes JSONObject.put
			// drop that key rather than store null.
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), userInfo);
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), switchCode);
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), switchMsg);

			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.toString();
	}
}
