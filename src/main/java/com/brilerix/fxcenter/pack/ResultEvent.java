/*
 * Carries a prop report's result in one of two forms chosen by mode: 0 with data set, which
 * success() gives as an empty string, or 1 with a code and message, which fromCode gives.
 */
package com.brilerix.fxcenter.pack;

/**
 * The result of a prop report (sdkSubmitPropInfo), which the game's callback receives.
 */
public class ResultEvent {
    // 0:data,1:code+message
    public int mode = 0;
    public String data;
    public int code;
    public String message;

    public static ResultEvent success() {
        ResultEvent event = new ResultEvent();
        event.data = "";
        return event;
    }

    public static ResultEvent fromCode(int code, String message) {
        ResultEvent event = new ResultEvent();
        event.mode = 1;
        event.code = code;
        event.message = message;
        return event;
    }

    public int getMode() {
        return mode;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
