package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;

/**
 * The server's answer that the user's session has expired (state 2).
 */
public class SessionExpiredException extends ServerException {

    /**
     * Hands the whole server response up to ServerException.
     */
    public SessionExpiredException(JHResponse response) {
        super(response);
    }
}
