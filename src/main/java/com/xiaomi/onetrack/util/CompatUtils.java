/*
 * Static helpers that read device facts from Build, Locale, TimeZone, Settings.Secure and the
 * display metrics, or pass through to DeviceUtil. The switch methods return constants whatever the
 * input. Methods that read AppContext.getContext need AppContext.init to have run first.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.xiaomi.onetrack.event2.AppContext;

import java.util.Locale;
import java.util.TimeZone;

// Feature switches (by name) and device facts for the pipeline.
public class CompatUtils {
    // No feature of the pipeline is switched off on this build.
    public static boolean isRestricted(String feature) {
        return false;
    }

    public static boolean isDisabled(String feature) {
        return false;
    }

    public static boolean check(String feature) {
        return false;
    }

    public static boolean isMiui() {
        // The comparison ignores case, so "XIAOMI" also matches.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isInternational() {
        // Decided by the default locale's country only: a device set to en_US counts as
        // international, and so does a locale with no country ("").
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static boolean isCompatMode() {
        return false;
    }

    public static boolean useSystemRegion() {
        return false;
    }

    public static String getCpu() {
        // The first entry is the most preferred ABI; an empty list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Settings.Secure may return null for ANDROID_ID; callers get "" instead.
        return id == null ? "" : id;
    }

    public static String getMeta() {
        return Build.DISPLAY;
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getDeviceName() {
        return DeviceUtil.getDeviceName();
    }

    public static String getSystemVersion() {
        return DeviceUtil.getSystemVersion();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getScreen() {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        // A 1080 by 2400 pixel display gives "1080*2400", taken from the current display metrics.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZone() {
        // Returns a zone id such as "Asia/Shanghai", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }
}
