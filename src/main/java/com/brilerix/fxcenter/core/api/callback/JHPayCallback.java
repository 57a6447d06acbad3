/*
 * Payment outcome: onFinish with a message, or onFail with one.
 */
package com.brilerix.fxcenter.core.api.callback;

public interface JHPayCallback {
    void onFinish(String message);

    void onFail(String msg);
}
