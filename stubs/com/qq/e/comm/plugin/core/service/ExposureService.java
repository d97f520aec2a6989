// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): keeps an ad's exposure channel.
package com.qq.e.comm.plugin.core.service;

public class ExposureService {
    private int channel;

    public void recordChannel(int channel) {
        this.channel = channel;
    }
}
