// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): whether a package is installed (PackageManager).
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class InstalledAppChecker {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
