/*
 * Exception for a server-reported failure; its message is the response's string form, and the
 * response's msg and data stay available to callers.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;

/**
 * 服务端异常
 */
public class ServerException extends Exception {

    private String serverMsg;
    private String serverData;

    public ServerException(JHResponse response) {
        super(response.toString());
        this.serverMsg = response.msg;
        this.serverData = response.data;
    }

    public String getServerData() {
        return serverData;
    }

    public String getServerMsg() {
        return serverMsg;
    }

}
