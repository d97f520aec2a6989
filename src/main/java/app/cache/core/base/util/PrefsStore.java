/*
 * Reads and writes simple values in one private preferences file named after the package, looked
 * up afresh on each call through AppContext.
 */
package app.cache.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.router.AppContext;

// The app's default preferences, as the tree reads and writes them from several packages (one class).
public class PrefsStore {
    /**
     * AppContext must be filled before any call; the name matches the file Android uses for
     * default shared preferences.
     */
    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
