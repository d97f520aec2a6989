/*
 * Reads and writes typed values in one private SharedPreferences file under the SDK's application
 * context. Each call fetches the preferences and a fresh editor again, and every setter persists
 * through apply.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

public class PrefsUtils {

	/**
	 * Needs SdkEnvironment to already hold an application context.
	 */
	public static SharedPreferences getPrefs() {
		Context context = SdkEnvironment.getInstance().getAppContext();
		return context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 58), Context.MODE_PRIVATE);
	}

	public static int getInt2(String key, int defValue) {
		return getPrefs().getInt(key, defValue);
	}

	public static long getLong2(String key, long defValue) {
		return getPrefs().getLong(key, defValue);

	}

	public static SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	/**
	 * Returns defValue when the key is absent, and SharedPreferences throws ClassCastException if
	 * the key was stored with another type.
	 */
	public static String getString2(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}

	public static boolean getBoolean2(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}

	public static void putInt2(String key, int value) {
		// apply updates memory at once and writes to disk in the background without reporting
		// failure.
		getEditor().putInt(key, value).apply();
	}

	public static void putLong2(String key, long value) {
		getEditor().putLong(key, value).apply();
	}

	public static void putString2(String key, String value) {
		getEditor().putString(key, value).apply();
	}

	public static void putBoolean2(String key, boolean value) {
		getEditor().putBoolean(key, value).apply();
	}
}
