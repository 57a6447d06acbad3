package com.brilerix.fxcenter.pack;

/**
 * The own platform's login result, which SdkManager turns into the {@link LoginResult} the game's
 * login callback receives.
 */
public class LoginResult2 {
    // 0:detail,1:code+message
    public int status = 0;
    public String detail;
    public int code;
    public String message;

    public static LoginResult2 create(int code, String message) {
        LoginResult2 result = new LoginResult2();
        result.status = 1;
        result.code = code;
        result.message = message;
        return result;
    }

    public static LoginResult2 createFromText(String text) {
        LoginResult2 result = new LoginResult2();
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
