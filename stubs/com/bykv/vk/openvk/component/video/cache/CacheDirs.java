// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.cache;

// The most files each cache sub-directory keeps.
public class CacheDirs {
    public static int getFirstDirMaxFiles() {
        return 10;
    }

    public static int getSecondDirMaxFiles() {
        return 10;
    }

    public static int getThirdDirMaxFiles() {
        return 10;
    }

    public static int getFourthDirMaxFiles() {
        return 10;
    }
}
