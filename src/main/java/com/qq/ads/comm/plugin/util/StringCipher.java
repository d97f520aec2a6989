package com.qq.ads.comm.plugin.util;

import android.net.Uri;

// URL query helpers: set a parameter (replacing an existing one) or add one.
public class StringCipher {
    public static String replaceParam(String url, String name, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        return builder.appendQueryParameter(name, value).build().toString();
    }

    public static String addParam(String url, String name, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
