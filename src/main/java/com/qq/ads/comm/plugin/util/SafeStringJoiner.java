/*
 * Joins two strings with a separator only while their combined length stays within a limit read
 * from settings, defaulting to 2000. Over the limit it logs both strings, sends a report with a
 * fixed id and returns the first string unchanged. The two join methods differ only in settings
 * key, separator, log text and report id. isValidPair hands the input and two decoded strings to
 * StringUtils.matchesPair.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.report.ReportSender;

public class SafeStringJoiner {

    public static boolean isValidPair(String input) {
        String firstPart = Base64DecryptUtils.decrypt(new byte[]{}, 63);
        String secondPart = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        return StringUtils.matchesPair(input, firstPart, secondPart);
    }

    public static String concatWithLimit(String prefix, String suffix) {
        // If either string is null or empty, the first argument is returned as it is, with no join
        // and no report.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(suffix)) {
            int maxLength = SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 46), 2000);
            // The separator is not counted: two 1000-character strings pass a 2000 limit and give
            // a result longer than 2000.
            if (prefix.length() + suffix.length() <= maxLength) {
                String delimiter = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                prefix = StringUtils.join(prefix, delimiter, suffix);
            } else {
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 140);
                String fmt = HexDecryptUtils.decrypt(new byte[]{}, 102);
                Object[] args = new Object[]{prefix, suffix};
                Logger.logTagged(tag, fmt, args);
                // The report carries no payload, only the id, so the oversized strings appear only
                // in the log.
                ReportSender.report(100022, null);
            }
        }
        return prefix;
    }

    public static String concatWithLimitAlt(String a, String b) {
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            int threshold = SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 122), 2000);
            // Same rule as concatWithLimit: the separator length is excluded, and on overflow a is
            // returned unchanged after logging and report 100162.
            if (a.length() + b.length() <= threshold) {
                String sep = Base64DecryptUtils.decrypt(new byte[]{}, 100);
                a = StringUtils.join(a, sep, b);
            } else {
                String t = HexDecryptUtils.decrypt(new byte[]{}, 160);
                String m = Base64DecryptUtils.decrypt(new byte[]{}, 103);
                Object[] params = new Object[]{a, b};
                Logger.logTagged(t, m, params);
                ReportSender.report(100162, null);
            }
        }
        return a;
    }
}
