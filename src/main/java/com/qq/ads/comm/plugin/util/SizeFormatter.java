/*
 * Formats a byte count as kilobytes or megabytes, dividing by 1024 or 1048576 as a float.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Locale;

public class SizeFormatter {
    public static String formatKb(long j) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[0], 194), new Object[]{Float.valueOf(((float) j) / 1024.0f)});
    }

    public static String formatMb(long j) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[0], 239), new Object[]{Float.valueOf(((float) j) / 1048576.0f)});
    }

    public static String formatSize(long j) {
        // Megabytes only for counts above 1048576; exactly 1048576 takes the kilobyte path and
        // gives 1024.
        return j > 1048576 ? formatMb(j) : formatKb(j);
    }
}
