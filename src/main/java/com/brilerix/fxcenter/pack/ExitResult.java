/*
 * Same result shape as ExitInfo, plus the shared return flags and constructors that copy all four
 * fields from an OExitEv or an ExitInfo, so results from either source end up as one type.
 * createEmpty gives a success with only exitInfo set, and create gives a failure with a code and
 * message.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OExitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitResult {
    /**
     * ExitInfo also reads these values, so changing them changes both types.
     */
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAILURE = 1;
    public int ret;
    public int exitCode;
    public String exitMsg;
    public String exitInfo;

    public static final String DEFAULT_INFO = DecryptUtil.decode(new byte[]{}, new byte[]{});

    public static ExitResult create(int exitCode, String exitMsg) {
        return new ExitResult(exitCode, exitMsg);
    }

    public static ExitResult createEmpty() {
        return new ExitResult();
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
        // Built like ExitInfo's text: null fields are left out of the JSON, and a JSONException
        // falls back to Object's default string.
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

    public ExitResult() {
        ret = RET_SUCCESS;
        exitInfo = DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    public ExitResult(int exitCode, String exitMsg) {
        ret = RET_FAILURE;
        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
    }

    /**
     * ret is copied from the event rather than set here, so the result may be either success or
     * failure.
     */
    public ExitResult(OExitEv ev) {
        this.ret = ev.getRet();
        this.exitInfo = ev.getExitInfo();
        this.exitCode = ev.getExitCode();
        this.exitMsg = ev.getExitMsg();
    }

    public ExitResult(ExitInfo ev) {
        this.ret = ev.getRet();
        this.exitInfo = ev.getExitInfo();
        this.exitCode = ev.getExitCode();
        this.exitMsg = ev.getExitMsg();
    }
}
