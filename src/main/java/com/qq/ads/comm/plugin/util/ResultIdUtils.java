/*
 * Turns a configured list of number and package-name pairs into a joined string of the numbers
 * whose packages are installed. resolveAppNames reads the list from settings, parseIdMap splits it
 * into a map, and joinInstalledIds checks each package and joins the matching numbers. The last
 * result is cached against the exact configured string, so the install checks run again only when
 * the setting changes. Any failure gives an empty string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.util.HashMap;
import java.util.Map;

public class ResultIdUtils {
    /**
     * Holds the last joined result; valid only while sourceString equals the current setting.
     */
    public static volatile String cached;
    public static volatile String sourceString;

    public static String resolveAppNames() {
        try {
            Context context = SdkEnvironment.getInstance().getContext();
            String configured = SdkEnvironment.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[0], 215));
            if (TextUtils.isEmpty(configured)) {
                return "";
            }
            // Reuse the cached result while the configured list is unchanged
            if (sourceString != null && sourceString.equals(configured)) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[0], 166), new Object[0]);
                return cached;
            }
            if (context != null && !TextUtils.isEmpty(configured)) {
                String ids = joinInstalledIds(context, parseIdMap(configured.split(HexDecryptUtils.decrypt(new byte[0], 130))));
                cached = ids;
                sourceString = configured;
                return ids;
            }
            return "";
        } catch (Throwable th) {
            return "";
        }
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseIdMap(String[] entries) {
        HashMap hashMap = new HashMap();
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                String[] split = entry.split(HexDecryptUtils.decrypt(new byte[0], 147));
                // Entries that do not split into exactly two parts are skipped, and so are entries
                // whose first part is not an int; with a repeated number the later entry wins.
                if (split.length == 2) {
                    try {
                        hashMap.put(Integer.valueOf(Integer.parseInt(split[0])), split[1]);
                    } catch (Throwable unused) {
                    }
                }
            }
        }
        return hashMap;
    }

    public static String joinInstalledIds(Context context, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is not fixed, so the numbers may come out in any order.
        for (Map.Entry<Integer, String> next : map.entrySet()) {
            if (ApkInstallChecker.isInstalled(context, next.getValue())) {
                sb.append(HexDecryptUtils.decrypt(new byte[0], 157));
                sb.append(next.getKey());
            }
        }
        // Each match adds a separator and then the number; the first character of the builder is
        // dropped, and a length of 1 or less gives an empty string.
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return "";
    }
}
