// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the app-download manager: resolves an apk's download URL; no download starts here.
package com.qq.e.comm.plugin.apkmanager;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    private boolean started;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public String resolveApkUrl(String apkId) {
        return null;
    }
}
