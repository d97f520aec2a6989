/*
 * Holds process-wide state and small helpers for deciding whether cached data may be handled and
 * how long to wait before a retry. isConfigured is true only when both device identifiers from the
 * crypto ConfigManager are non-empty and the compatibility check for this tag is not disabled; any
 * exception is logged and yields false. The enabled flag is read and written only through
 * synchronized accessors.
 */
package com.xiaomi.onetrack.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.Logger;

public class ConfigUtil {
    private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 222);
    private static volatile boolean enabled = false;
    private static volatile boolean initialized = true;

    public static boolean isConfigured() {
        boolean configured = false;
        try {
            String[] ids = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getDeviceIds();
            // ids needs at least two entries; a shorter or null array throws inside the try and so
            // returns false.
            String imei = ids[0];
            String oaid = ids[1];
            boolean hasId = !TextUtils.isEmpty(imei) && !TextUtils.isEmpty(oaid);
            boolean disabled = CompatUtils.isDisabled(ConfigUtil.tag);
            configured = hasId && !disabled;
        } catch (Exception e) {
            Logger.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 63), e);
        }

        return configured;
    }

    public synchronized static boolean getEnabled() {
        return enabled;
    }

    public static boolean checkNetwork() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static int getRetryInterval(int retryCount) {
        int interval = 60 * 1000;
        // In debug builds retries happen at once, skipping the configured list and the final log.
        if (Logger.isDebug) {
            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 64));
            return 0;
        } else {
            try {
                // Index retryCount + 1 is read, so retryCount 0 takes the list's second entry; an
                // out-of-range index or a null list keeps the 60000 ms default.
                interval = ConfigManager.getIntervals().get(retryCount + 1);
            } catch (Exception e) {
                // keep the default interval
            }
        }
        Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 178) + interval);
        return interval;
    }

    public synchronized static void setEnabled(boolean enabled) {
        ConfigUtil.enabled = enabled;
    }

}
