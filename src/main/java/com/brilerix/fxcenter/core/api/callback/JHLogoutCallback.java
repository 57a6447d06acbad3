/*
 * Logout notice: a single onLogout call that carries no data.
 */
package com.brilerix.fxcenter.core.api.callback;

public interface JHLogoutCallback {
    void onLogout();
}
