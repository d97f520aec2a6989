package sdk.ads.internal.core.base.utils;

import android.content.Context;
import android.provider.Settings;

import com.xiaomi.onetrack.util.DeviceIdUtils;

import java.util.Locale;

// Region and user ids for ad requests: the build is domestic unless the region is set to another country.
public class AdThreadPool {
    public static String region = "CN";

    public static String getRegion() {
        return region;
    }

    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(region);
    }

    public static String getUserId(Context context) {
        return getAndroidId(context).toUpperCase(Locale.US);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOaid(Context context) {
        String oaid = DeviceIdUtils.getOaid(context);
        return oaid == null ? "" : oaid;
    }

    // The vendor and app ids come with the OAID service; none is held without it.
    public static String getVaid(Context context) {
        return "";
    }

    public static String getAaid(Context context) {
        return "";
    }
}
