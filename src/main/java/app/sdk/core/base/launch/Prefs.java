/*
 * Static helpers that read and write boolean and int values in a named, private SharedPreferences
 * file of the application context.
 */
package app.sdk.core.base.launch;

import android.content.Context;
import android.content.SharedPreferences;

import app.router.AppContext;

// Named preferences, file first.
public class Prefs {
    /**
     * Looked up on every call. The platform caches instances by name, so repeated calls are cheap.
     */
    private static SharedPreferences file(String name) {
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return file(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        // apply writes to disk in the background, but later reads see the value at once.
        file(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, String key, int def) {
        return file(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        file(file).edit().putInt(key, value).apply();
    }
}
