package com.xiaomi.ad.common.util;

import com.xiaomi.onetrack.util.SystemPropUtil;

// Reads a system property ("" when it is not set).
public class SystemPropertyUtil {
    public static String get(String key) {
        return SystemPropUtil.get(key, "");
    }
}
