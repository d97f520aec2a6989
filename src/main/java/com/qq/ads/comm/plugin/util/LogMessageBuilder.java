/*
 * Formats a log line from the device info, log level, current time in milliseconds and message,
 * then prepends three prefix parts. Each part is picked between two strings by comparing one
 * random whole-number percentage against an integer threshold read from the SDK config. Two
 * helpers test single characters of a flag string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkManager;

import java.util.Random;

@SuppressLint("DefaultLocale")
public class LogMessageBuilder {

    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * True only for a non-null string of at least four characters whose index-1 character is '1',
     * e.g. "0100" is true, but "01" is false on length.
     */
    public static boolean isFlagSet1(String string) {
        return string != null && string.length() > 3 && string.charAt(1) == '1';
    }

    /**
     * Same length rule as isFlagSet1 but checks index 2, e.g. "0010" is true.
     */
    public static boolean isFlagSet2(String string) {
        return string != null && string.length() > 3 && string.charAt(2) == '1';
    }

    public static String buildMessage(String logLevel, String deviceInfo, String message) {
        String log = String.format(
                Base64DecryptUtils.decrypt(new byte[]{

                }, 61),
                deviceInfo, logLevel, System.currentTimeMillis(), message
        );
        // Random percentage compared against configured thresholds to pick each prefix part
        int nextDouble = (int) (random.nextDouble() * 100);
        // One draw in 0..99 feeds all three comparisons, so the choices are linked: with the
        // defaults 1, 1 and 100, a draw of 50 picks the second, second and first strings. A
        // threshold of 0 never picks the first string; 100 or more always does.
        return (nextDouble < getIntConfig(Base64DecryptUtils.decrypt(new byte[]{

        }, 1), 1) ? Base64DecryptUtils.decrypt(new byte[]{

        }, 203) : HexDecryptUtils.decrypt(new byte[]{

        }, 211)) +
                (nextDouble < getIntConfig(HexDecryptUtils.decrypt(new byte[]{

                }, 236), 1) ? HexDecryptUtils.decrypt(new byte[]{

                }, 180) : Base64DecryptUtils.decrypt(new byte[]{

                }, 176)) +
                (nextDouble < getIntConfig(Base64DecryptUtils.decrypt(new byte[]{

                }, 133), 100) ? HexDecryptUtils.decrypt(new byte[]{

                }, 142) : Base64DecryptUtils.decrypt(new byte[]{

                }, 128)) +
                log;
    }

    /**
     * The config is looked up on every call, so changed thresholds apply at once.
     */
    public static int getIntConfig(String configKey, int defaultValue) {
        return SdkManager.getInstance().getConfig().getInt(configKey, defaultValue);
    }

}
