/*
 * Reads one string from the app's default shared preferences through the application context held
 * by AppContext.
 */
package app.carrier.core.internal.ads;

import android.preference.PreferenceManager;

import app.router.AppContext;

// The app's default preferences.
public class PrefsStore {
    public static String getString(String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).getString(key, def);
    }
}
