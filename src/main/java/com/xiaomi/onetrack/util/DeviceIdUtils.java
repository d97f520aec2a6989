package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.helpers.OaidSettingsProvider;

// Compat-mode OAID source: the value the system settings hold.
public class DeviceIdUtils {
    public static String getOaid(Context context) {
        return new OaidSettingsProvider().getOaid(context);
    }
}
