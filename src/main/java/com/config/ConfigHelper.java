package com.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.router.AppContext;

/**
 * The app's launch settings: the application's meta-data in the manifest ("" when a key is not set).
 */
public class ConfigHelper {
    public static String loadValue(String key) {
        Context context = AppContext.appContext;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
