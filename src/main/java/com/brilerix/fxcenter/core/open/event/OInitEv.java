/*
 * Holds the outcome of initialization and is created only through the two static factories.
 * Success sets ret to 0; failure sets ret to 1 and keeps a code and message, and toString renders
 * all three fields as a JSON object.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.DecryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OInitEv {
	private int ret;
	private int initCode;
	private String initMsg;

	private OInitEv() {
		ret = 0;
	}

	private OInitEv(int iCode, String iMsg) {
		ret = 1;
		initCode = iCode;
		initMsg = iMsg;
	}

	public static OInitEv getFail(int code, String msg) {
		return new OInitEv(code, msg);
	}

	public static OInitEv getSucc() {
		return new OInitEv();
	}

	public int getInitCode() {
		return initCode;
	}

	public String getInitMsg() {
		return initMsg;
	}

	public int getRet() {
		return ret;
	}

	@Override
	public String toString() {
		try {
			JSONObject obj;
			obj = new JSONObject();

			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), ret);
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), initCode);
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), initMsg);

			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when a put throws JSONException, falling back to Object's default string
		// form.
		return super.toString();
	}
}
