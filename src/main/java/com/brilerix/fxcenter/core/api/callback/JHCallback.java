/*
 * Result callback: onSuccess gets JSON, onFail a code and message.
 */
package com.brilerix.fxcenter.core.api.callback;

public interface JHCallback {
    void onSuccess(String json);

    void onFail(int code, String msg);
}
