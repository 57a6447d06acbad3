// Stand-in for the Reyun tracking SDK's InitParameters: the settings Tracking is started with.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}
