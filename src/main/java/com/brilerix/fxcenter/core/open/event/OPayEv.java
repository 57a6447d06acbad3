/*
 * Holds a payment outcome, where the factories pass ret straight to the constructor: 0 for
 * success, 1 for failure, each with a message. toString renders ret and the message as a JSON
 * object.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.DecryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OPayEv {
	private String payMsg;
	private int ret;

	private OPayEv(int code, String msg) {
		ret = code;
		payMsg = msg;
	}

	public static OPayEv getFail(String msg) {

		return new OPayEv(1, msg);
	}

	public static OPayEv getSucc(String msg) {

		return new OPayEv(0, msg);
	}

	public String getPayMsg() {
		return payMsg;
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
			obj.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), payMsg);

			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Fallback used only when building the JSON throws.
		return super.toString();
	}

}
