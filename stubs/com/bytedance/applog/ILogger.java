// Stand-in for the ByteDance AppLog SDK's ILogger: the log sink a game can hand to InitConfig.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
