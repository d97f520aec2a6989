// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): install status of an ad's app (1 = installed, 0 = not).
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.InstalledAppChecker;

public class ApkInstallStatusManager {
    private static final ApkInstallStatusManager INSTANCE = new ApkInstallStatusManager();

    public static ApkInstallStatusManager getInstance() {
        return INSTANCE;
    }

    public int getInstallStatus(Context context, String packageName) {
        return InstalledAppChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
