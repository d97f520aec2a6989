/*
 * Reads a system property by reflection on android.os.SystemProperties.get and falls back to def
 * when the class or method is unavailable or the call throws.
 */
package com.xiaomi.onetrack.util;

// android.os.SystemProperties through reflection.
public class SystemPropUtil {
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
