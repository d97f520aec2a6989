/*
 * Reads and writes single values in named SharedPreferences files of the application context.
 * Every accessor opens its file through prefs on each call, and writes go out with apply, so a
 * later read in this process sees the new value at once while the disk write happens in the
 * background.
 */
package app.data.store.local.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.router.AppContext;

// Named preference files (key first, then file; an empty file name is the app's default file).
public class PreferenceStore {
    /**
     * An empty or null file name maps to "<package>_preferences", the name the platform gives the
     * app's default preferences; any other name is used as it stands. AppContext must already hold
     * the application context.
     */
    static SharedPreferences prefs(String file) {
        Context context = AppContext.getAppContext();
        return context.getSharedPreferences(TextUtils.isEmpty(file) ? context.getPackageName() + "_preferences" : file,
                Context.MODE_PRIVATE);
    }

    public static void putLong(String key, String file, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String file, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false; unlike the other getters there is no caller default.
     */
    public static boolean getBoolean(String key, String file) {
        return prefs(file).getBoolean(key, false);
    }

    public static long getLong(String key, String file, long defValue) {
        return prefs(file).getLong(key, defValue);
    }

    public static String getString(String key, String file, String defValue) {
        return prefs(file).getString(key, defValue);
    }
}
