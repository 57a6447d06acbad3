/*
 * Carries the own platform's login outcome: createFromText makes a success holding the text as
 * detail, and create makes a failure holding a code and message.
 */
package com.brilerix.fxcenter.pack;

/**
 * The own platform's login result, which SdkManager turns into the {@link LoginResult} the game's
 * login callback receives.
 */
public class OwnLoginResult {
    // 0:detail,1:code+message
    public int status = LoginResult.STATUS_SUCCESS;
    /**
     * Set only by createFromText; null in a failure.
     */
    public String detail;
    public int code;
    public String message;

    /**
     * Failure: status becomes STATUS_FAILURE and detail stays null.
     */
    public static OwnLoginResult create(int code, String message) {
        OwnLoginResult result = new OwnLoginResult();
        result.status = LoginResult.STATUS_FAILURE;
        result.code = code;
        result.message = message;
        return result;
    }

    public static OwnLoginResult createFromText(String text) {
        // The status keeps its default, STATUS_SUCCESS.
        OwnLoginResult result = new OwnLoginResult();
        result.detail = text;
        return result;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
