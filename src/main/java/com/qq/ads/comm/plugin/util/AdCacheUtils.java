/*
 * Reports ad show and ad result events and fills placeholders in an ad's click or exposure URLs
 * with an encrypted integer before sending them as GET requests. Each report first sends a
 * numbered event through ReportSender. When the settings switch read by isEnabled is on, a second
 * report for the same string and bidding object is stopped after that event, because reportedKeys
 * remembers every pair once it has been handled. Results with no ad item send a failure URL
 * carrying one of two error codes. A separate pending map holds encrypted integers under string
 * keys until takePending removes them.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdCacheUtils {
    public static final String TAG;
    /**
     * Written by storePending and drained by takePending; a plain HashMap, shared by all callers
     * with no locking.
     */
    public static final Map<String, String> pendingMap = new HashMap();
    /**
     * Grows with every handled report and is never cleared here, so a key once added blocks later
     * reports for that pair whenever isEnabled is true.
     */
    public static final Set<String> reportedKeys = new HashSet();
    public static void reportShow(int i, AdItem adItem, String str, AdEventParams adEventParams, IBidding iBidding) {
        ReportSender.send(1408004, adEventParams);
        // The event above is sent even for repeats; only the URL request below is skipped. When
        // the switch is off, every call reaches the request.
        if (isEnabled() && isReported(str, iBidding)) {
            Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 79));
            return;
        }
        if (adItem != null) {
            applyPlaceholder(adItem.getClickUrl(), i);
        }
        // The key is recorded even when dedupe is off or adItem is null, so turning the switch on
        // later still blocks pairs already seen.
        reportedKeys.add(buildKey(str, iBidding));
    }

    static {

        TAG = Base64DecryptUtils.decrypt(new byte[0], 42);
    }

    public static void reportAdResult(int i, int i2, String str, String str2, AdItem adItem, AdEventParams adEventParams, IBidding iBidding) {
        ReportSender.send(1408005, adEventParams, Integer.valueOf(i2));
        if (isEnabled() && isReported(str2, iBidding)) {
            Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 193));
            return;
        }
        Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 180), Integer.valueOf(i), Integer.valueOf(i2), str, str2);
        // Result code 1 fills the exposure URL; codes 2 and 10001, 3 or 4 send a failure report
        // only when no ad item is available (error 5051 or 5052). Any other code just records the
        // key.
        if (i2 == 1) {
            if (adItem != null) {
                applyPlaceholders(adItem.getExposureUrl(), str, i);
            }
        } else if (i2 == 2) {
            if (adItem == null) {
                recordFailure(str2, 5051);
            }
        } else if (i2 == 10001 || i2 == 3 || i2 == 4) {
            if (adItem == null) {
                recordFailure(str2, 5052);
            }
        }
        reportedKeys.add(buildKey(str2, iBidding));
    }

    /**
     * Empty or null keys are ignored; if encryption throws, the error is logged and nothing is
     * stored.
     */
    public static void storePending(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String encrypted = encryptInt(value);
                Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 34), encrypted);
                pendingMap.put(key, encrypted);
            } catch (CipherUtils.CipherException e) {
                Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 149) + e.getMessage(), e);
            }
        }
    }

    public static void recordFailure(String str, int errorCode) {
        // Builds the failure URL in two wrap steps: the first adds str, the second adds errorCode
        // as text.
        String wrap = StringUtils.wrap(Base64DecryptUtils.decrypt(new byte[0], 59), HexDecryptUtils.decrypt(new byte[0], 113), str);
        String url = StringUtils.wrap(wrap, HexDecryptUtils.decrypt(new byte[0], 135), String.valueOf(errorCode));
        Logger.info(TAG, HexDecryptUtils.decrypt(new byte[0], 5), url);
        HttpGetUtil.sendGetRequest(url, true);
    }

    public static String takePending(String key) {
        // Removes the value so it can be taken once; returns null when the key is absent.
        return pendingMap.remove(key);
    }

    public static void applyPlaceholders(String url, String str2, int value) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encrypted = encryptInt(value);
                Logger.info(TAG, HexDecryptUtils.decrypt(new byte[0], 71), Integer.valueOf(value), encrypted, str2);
                // Three replacements are chained on the URL: one placeholder gets the encrypted
                // value, one gets str2, and a third gets a fixed string. No request is sent if
                // encryption fails.
                HttpGetUtil.sendGetRequest(url.replace(Base64DecryptUtils.decrypt(new byte[0], 28), encrypted).replace(Base64DecryptUtils.decrypt(new byte[0], 133), str2).replace(Base64DecryptUtils.decrypt(new byte[0], 106), HexDecryptUtils.decrypt(new byte[0], 87)), true);
            } catch (CipherUtils.CipherException e) {
                Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 238) + e.getMessage(), e);
            }
        }
    }

    public static String encryptInt(int value) throws CipherUtils.CipherException {
        // The integer is turned into decimal text, for example 42 becomes "42", then encrypted and
        // Base64 encoded.
        return ReportEncoder.encryptAndEncode(String.valueOf(value));
    }

    public static void applyPlaceholder(String url, int value) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encrypted = encryptInt(value);
                Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 151), Integer.valueOf(value), encrypted);
                HttpGetUtil.sendGetRequest(url.replace(Base64DecryptUtils.decrypt(new byte[0], 167), encrypted), true);
            } catch (CipherUtils.CipherException e) {
                Logger.info(TAG, HexDecryptUtils.decrypt(new byte[0], 122) + e.getMessage(), e);
            }
        }
    }

    public static String buildKey(String str, IBidding iBidding) {
        // Joins the string with the bidding object's hash code, so the same string on two bidding
        // objects gives two keys; a null iBidding throws NullPointerException.
        return str + iBidding.hashCode();
    }

    public static boolean isEnabled() {
        // Off unless the setting is present and exactly 1; the default is 0.
        return SdkEnvironment.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[0], 45), 0) == 1;
    }

    public static boolean isReported(String str, IBidding iBidding) {
        return reportedKeys.contains(buildKey(str, iBidding));
    }
}
