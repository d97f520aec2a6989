package app2.sdk.core.internal.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app2.sdk.core.base.common.util.AppContextProvider;

// A named SharedPreferences store.
public class AdCallbackRunner {
    public final SharedPreferences prefs;

    public AdCallbackRunner(String name) {
        prefs = AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void send(String key, String value) {
        put(key, value);
    }

    public String getString(String key, String def) {
        return get(key, def);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
