// Stand-in for the Tencent GDT action SDK's ChannelType: the channel GDTAction.init is told of.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
