package com.brilerix.fxcenter.pack;

/**
 * The own platform's init result, which SdkManager turns into the {@link InitResult} the game's
 * init callback receives.
 */
public class InitEvent {
    // 0:success,1:code+message
    public int status = InitResult.RET_SUCCESS;
    public int code;
    public String message;

    public static InitEvent success() {
        return new InitEvent();
    }

    /**
     * status stays RET_SUCCESS unless set here, so code and message only mean something on
     * failure.
     */
    public static InitEvent failure(int code, String message) {
        InitEvent event = new InitEvent();
        event.status = InitResult.RET_FAILURE;
        event.code = code;
        event.message = message;
        return event;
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
}
