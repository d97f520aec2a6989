/*
 * Reads and writes strings in the app's default-named preferences file "<package>_preferences",
 * the same file PreferenceStore uses for an empty file name. Writes use apply, and AppContext must
 * already hold the application context.
 */
package app.data.store.local.net;

import android.content.Context;
import android.content.SharedPreferences;

import app.router.AppContext;

// The app's default preferences, for the IP/city lookup.
public class PrefsStore {
    static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
