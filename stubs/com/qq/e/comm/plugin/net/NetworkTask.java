// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): a network task's priority.
package com.qq.e.comm.plugin.net;

public class NetworkTask {
    public enum PriorityLevel {
        High, Low
    }
}
