// Stand-in for the ByteDance AppLog SDK's InitConfig: takes the settings AppLog.init is given;
// the stand-in AppLog uses none of them, so none is kept.
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setLogger(ILogger logger) {
    }
}
