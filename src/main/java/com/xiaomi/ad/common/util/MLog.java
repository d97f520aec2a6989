/*
 * Static pass-throughs to android.util.Log at info and error level, with caller-given tags.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

// The ad-common log wrapper.
public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
