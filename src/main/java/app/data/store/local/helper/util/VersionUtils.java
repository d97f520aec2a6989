/*
 * Reads the app's version code and name from the package manager, caches both in static fields,
 * and compares them with values kept in PreferenceStore. getVersionCode fills the caches on first
 * use. saveVersionInfo calls it before storing the values, and needsUpdate calls it before
 * comparing them. needsUpdate returns true unless two stored flags hold and the saved pair
 * matches.
 */
package app.data.store.local.helper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.data.store.local.content.PreferenceStore;

/**
 * 功能摘要：版本信息工具类
 */
public class VersionUtils {
    /**
     * -1 marks the cache as empty, and getVersionCode retries the lookup while it holds.
     */
    public static long sVersionCode = -1; // 版本号
    public static String sVersionName = ""; // 版本名

    /**
     * 保存当前版本信息
     */
    public static void saveVersionInfo(Context context) {
        // Called first so that sVersionName is filled before it is stored below.
        long versionCode = getVersionCode(context);
        PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 138), "", versionCode);
        PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 174), "", sVersionName);
    }

    /**
     * 判断当前版本是否需要更新
     */
    public static boolean needsUpdate(Context context) {
        // If either stored flag reads false, the method returns true before comparing any
        // versions.
        if (!PreferenceStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 91), "")) {
            return true;
        }
        if (!PreferenceStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 233), "")) {
            return true;
        }
        long currentVersion = getVersionCode(context);
        long savedVersion = PreferenceStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 253), "", -1);
        String savedVersionName = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 174), "", "");
        // Returns true when either part differs, for example same code 12 but a changed name.
        return !(currentVersion == savedVersion && sVersionName.equals(savedVersionName));
    }

    /**
     * 获取当前版本号
     */
    public static long getVersionCode(Context context) {
        // The lookup runs only while the cache is empty, so later calls reuse the stored value.
        if (sVersionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long version code is read; older releases expose only the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    sVersionCode = info.getLongVersionCode();
                } else {
                    sVersionCode = info.versionCode;
                }
                sVersionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // On failure the cache stays empty, so the next call tries again; sVersionName
                // keeps its previous value.
                sVersionCode = -1;
            }
        }
        return sVersionCode;
    }
}
