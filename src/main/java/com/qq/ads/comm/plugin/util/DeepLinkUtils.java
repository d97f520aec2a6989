/*
 * Builds an intent that opens a URL in an app chosen per device manufacturer, driven by a JSON
 * array read from SDK settings, with an embedded Base64 default used when that setting is empty.
 * loadConfig picks the first entry whose tag list names Build.MANUFACTURER and caches it in the
 * shared volatile config. hasFlag and hasExactFlags load that entry on first use and test a
 * caller's value against its minVersion field. findDeepLinkIntent calls hasFlag first, so config
 * is loaded before it reads the entry's packages and URL template. It then tries each package in
 * order and returns the first intent the package manager resolves.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.common.CommonConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkUtils {

	/**
	 * Log tag for JSON parse errors in loadConfig.
	 */
	public static final String	tag		= Base64DecryptUtils.decrypt(new byte[]{}, 218);

	public static class ConfigEntry {

		public String		tag;
		public String[]	manufactures;
		// format string, %s is replaced with the url
		public String		openUrl;
		// supported flag bits
		public long		minVersion;
	}

	/**
	 * Stays null when no entry matches or parsing fails, so every later check with positive flags
	 * reloads and reparses the settings.
	 */
	public static volatile ConfigEntry config = null;

	/**
	 * Returns the same intent object, not a copy, when some default-category activity can handle
	 * it, and null otherwise.
	 */
	public static Intent resolveIntent(Context context, Intent intent) {
		Intent resolvedIntent = null;
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo != null) {
			resolvedIntent = intent;
		}
		return resolvedIntent;
	}

	public static Intent findDeepLinkIntent(Context context, String url, long flags) {
		// When hasFlag returns true it has already loaded config and found it non-null, so the
		// reads below cannot see a missing entry.
		if (!TextUtils.isEmpty(url) && hasFlag(flags)) {
			String[] manufactures = config.manufactures;
			String openUrl = config.openUrl;

			LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 169),
					new Object[]{manufactures, openUrl});
			if (manufactures != null) {
				for (String manufacture : manufactures) {
					if (!TextUtils.isEmpty(manufacture) && !TextUtils.isEmpty(openUrl)) {
						Uri uri = Uri.parse(String.format(openUrl, url));
						Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 189), uri);
						// Pinning the package means the intent resolves only if that app is
						// installed and handles the URI; NEW_TASK allows starting it from a
						// non-activity context.
						intent.setPackage(manufacture);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Intent resolved = resolveIntent(context, intent);
						if (resolved != null) {
							return resolved;
						}
					}
				}
			}
		}
		return null;
	}

	public static long getMinVersion() {
		return 15L;
	}

	/**
	 * Returns true if any of the given flag bits is set in the config
	 * matching this device's manufacturer.
	 * 
	 * @param flags
	 * @return
	 */
	public static boolean hasFlag(long flags) {
		// Zero or negative flags return false without loading. With minVersion 4, hasFlag(6) gives
		// 6 & 4 = 4, so true; with minVersion 8 it gives 0, so false.
		if (flags > 0) {
			if (config == null) {
				loadConfig();
			}
			if (config != null) {
				return (flags & config.minVersion) > 0;
			}
		}
		return false;
	}

	public static void loadConfig() {
		String jsonStr = SdkEnvironment.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 62));
		// The stored setting takes priority, and the embedded default is decoded only when it is
		// empty.
		if (TextUtils.isEmpty(jsonStr)) {
			byte[] bytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64.DEFAULT);
			if (bytes != null) {
				jsonStr = new String(bytes, CommonConstants.CHARSET);
			}
		}
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				if (object == null) {
					continue;
				}
				// Reset for each entry, so a match in one entry never carries over to the next.
				boolean find = false;
				ConfigEntry entry = new ConfigEntry();
				entry.tag = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 165));
				String tmp = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 159));
				// optString returns an empty string rather than null for a missing key, and
				// splitting "" yields one empty element, which findDeepLinkIntent skips.
				if (tmp != null) {
					entry.manufactures = tmp.split(HexDecryptUtils.decrypt(new byte[]{}, 53));
				}
				entry.openUrl = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 80));
				// A missing value reads as 0, so hasFlag is false for every input and
				// hasExactFlags is false for every positive input.
				entry.minVersion = object.optLong(HexDecryptUtils.decrypt(new byte[]{}, 132));
				if (!TextUtils.isEmpty(entry.tag)) {
					String[] tags = entry.tag.split(Base64DecryptUtils.decrypt(new byte[]{}, 13));
					if (tags.length > 0) {
						for (String t : tags) {
							if (!TextUtils.isEmpty(t) && t.equalsIgnoreCase(Build.MANUFACTURER)) {
								find = true;
								break;
							}
						}
					}
				}
				// The first matching entry wins and later ones are not read. config is assigned
				// only after the entry is fully filled.
				if (find) {
					config = entry;
					return;
				}
			}
		} catch (JSONException e) {
			// A parse error leaves config unchanged, so the next check retries the load.
			LogUtil.log(tag, e.getMessage());
		}
	}

	// true only if the config's flags equal the given value exactly
	public static boolean hasExactFlags(long flags) {
		// Unlike hasFlag, extra bits fail. With minVersion 12, hasExactFlags(4) is false while
		// hasFlag(4) is true.
		if (flags > 0) {
			if (config == null) {
				loadConfig();
			}
			if (config != null) {
				return config.minVersion == flags;
			}
		}
		return false;
	}

	public static boolean isFlag4Set() {
		return hasExactFlags(4);
	}

	public static boolean isFlag8Set() {
		return hasExactFlags(8);
	}
}
