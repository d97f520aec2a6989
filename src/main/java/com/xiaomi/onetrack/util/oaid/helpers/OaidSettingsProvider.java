package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

// Reads the OAID that the vendor system keeps in the global settings.
public class OaidSettingsProvider {
    public String getOaid(Context context) {
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
