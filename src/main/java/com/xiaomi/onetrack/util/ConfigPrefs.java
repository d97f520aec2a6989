/*
 * Every accessor opens the same private SharedPreferences file through AppContext's context, so
 * AppContext.init must have run first. Missing string keys read as "" and missing longs as 0. The
 * plain setters write with apply, which returns before the write reaches disk. The two lazily
 * created values are written with commit, which returns only after the write.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.cache.ConfigManager;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.event2.AppContext;

import java.security.SecureRandom;
import java.util.UUID;

// The pipeline's SharedPreferences store (file named by cache.ConfigManager.prefsName).
public class ConfigPrefs {
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(ConfigManager.prefsName, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getConfigData() {
        return getString("config_data");
    }

    public static void setConfigData(String data) {
        putString("config_data", data);
    }

    public static long getExpireTime() {
        return prefs().getLong("expire_time", 0L);
    }

    public static void setExpireTime(long time) {
        putLong("expire_time", time);
    }

    public static void setConfigVersion(String version) {
        putString("config_version", version);
    }

    public static String getEncryptedConfig() {
        return getString("encrypted_config");
    }

    public static void setEncryptedConfig(String config) {
        putString("encrypted_config", config);
    }

    public static void setConfigTime(long time) {
        putLong("config_time", time);
    }

    public static void setLastEventTime(long time) {
        putLong("last_event_time", time);
    }

    // A random id made once per install and kept.
    public static synchronized String getRawId() {
        String id = getString("raw_id");
        // An empty stored value counts as absent and is replaced. synchronized keeps two first
        // callers in this process from each making and storing a different id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs().edit().putString("raw_id", id).commit();
        }
        return id;
    }

    // A random 16-byte key seed made once per install and kept (Base64).
    public static synchronized String getLocalKey() {
        String key = getString("local_key");
        if (key.isEmpty()) {
            // 16 bytes from SecureRandom encode to a 24-character Base64 string, including two '='
            // padding characters, with no line break.
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            key = Base64Util.encode(seed);
            prefs().edit().putString("local_key", key).commit();
        }
        return key;
    }

    public static String getIdentityA() {
        return getString("identity_a");
    }

    public static String getIdentityB() {
        return getString("identity_b");
    }
}
