/*
 * Carries the outcome of an exit as a return flag, code, message and info text, and renders it as
 * JSON. The no-argument constructor marks success using ExitResult's constants, and the
 * two-argument one marks failure. ExitResult can copy all four fields from an instance.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitInfo {
    public int ret;
    public int exitCode;
    public String exitMsg;
    public String exitInfo;

    public static final String DEFAULT_INFO = DecryptUtil.decode(new byte[]{}, new byte[]{});

    public static ExitInfo create(int exitCode, String exitMsg) {
        return new ExitInfo(exitCode, exitMsg);
    }

    public static ExitInfo createEmpty() {
        return new ExitInfo();
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public String getExitMsg() {
        return exitMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        // org.json drops a key whose value is null, so a success result has no message entry and a
        // failure result has no info entry. A JSONException falls back to Object's class-and-hash
        // text.
        try {
            JSONObject json = new JSONObject();
            json.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), ret);
            json.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), exitInfo);
            json.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), exitCode);
            json.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), exitMsg);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public int getExitCode() {
        return exitCode;
    }

    public ExitInfo() {
        ret = ExitResult.RET_SUCCESS;
        exitInfo = DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    public ExitInfo(int exitCode, String exitMsg) {
        ret = ExitResult.RET_FAILURE;
        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
    }
}
