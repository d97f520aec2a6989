// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an ad's extra info.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class AdExtraInfo {
    public String name;
    public String value;
    public String[] items;
    public String detail;
    public String note;
    public String mode;

    @Override
    public String toString() {
        return "{name=" + name + ", value=" + value + ", items=" + Arrays.toString(items) + ", detail=" + detail + ", note=" + note + ", mode=" + mode + "}";
    }
}
