/*
 * Holds the outcome of SDK initialization as a ret status, a code and a message. These are copied
 * from either of two event types or built directly as a success or a failure. toString renders the
 * three fields as JSON, while toSdkJson emits only an MD5 device id obtained from
 * DeviceIdProvider.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OInitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResult {
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAILURE = 1;

    /**
     * Starts at RET_SUCCESS; only the two-argument constructor, which fromError also uses, sets
     * RET_FAILURE, while the event constructors copy whatever status the event holds.
     */
    public int ret = RET_SUCCESS;
    public int initCode;
    public String initMsg;

    public static InitResult fromError(int initCode, String initMsg) {
        return new InitResult(initCode, initMsg);
    }

    public static InitResult empty() {
        return new InitResult();
    }

    public String toSdkJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            String md5Id = DeviceIdProvider.getInstance().resolveMd5DeviceId();
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), md5Id);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when putting the id throws JSONException, and then a fixed decoded string
        // is returned in place of JSON.
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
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

    public InitResult(InitEvent initEvent) {
        this.ret = initEvent.getStatus();
        this.initCode = initEvent.getCode();
        this.initMsg = initEvent.getMessage();
    }

    public InitResult() {
        this.ret = RET_SUCCESS;
    }

    public InitResult(OInitEv oInitEv) {
        this.ret = oInitEv.getRet();
        this.initCode = oInitEv.getInitCode();
        this.initMsg = oInitEv.getInitMsg();
    }

    public InitResult(int initCode, String initMsg) {
        this.ret = RET_FAILURE;
        this.initCode = initCode;
        this.initMsg = initMsg;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), initCode);
            jsonObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), initMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to Object.toString if building the JSON throws.
        return super.toString();
    }
}
