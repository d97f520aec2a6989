package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

// String helpers: URL parameter set, join with a separator, "first+second" pair match.
public class StringUtils {
    public static String wrap(String url, String name, String value) {
        return StringCipher.replaceParam(url, name, value);
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    public static boolean matchesPair(String input, String first, String second) {
        return !TextUtils.isEmpty(input) && input.equals(first + second);
    }
}
