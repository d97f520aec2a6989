// Stand-in for the ad SDK's public API (outside code): custom component class names; none are set here.
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    public static String getADActivityName() {
        return null;
    }

    public static String getDownLoadServiceName() {
        return null;
    }

    public static String getLandscapeADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getRewardvideoLandscapeADActivityName() {
        return null;
    }

    public static String getRewardvideoPortraitADActivityName() {
        return null;
    }
}
