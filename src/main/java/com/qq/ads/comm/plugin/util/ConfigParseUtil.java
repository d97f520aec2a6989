/*
 * Reads ad display settings from configuration: a color for an ad, looked up in a JSON array held
 * in the SDK config, and an AdExtraInfo record built from one JSON config item. parseColorConfig
 * returns a default color when the ad is null, the config cannot be parsed or no entry matches.
 * parseConfigItem returns null unless both name and value are non-empty, and hasValidInfo applies
 * that same test to an ad's stored extra info.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.model.AdExtraInfo;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParseUtil {
	public static int parseColorConfig(AdItem ad) {
		int color = Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 167));
		if (ad != null) {
			SdkEnvironment environment = SdkEnvironment.getInstance();
			String config = environment.getConfig().getString(HexDecryptUtils.decrypt(new byte[] {}, 176));
			String msg = HexDecryptUtils.decrypt(new byte[] {}, 31) + config;
			LogUtil.d(Base64DecryptUtils.decrypt(new byte[] {}, 173), msg);
			// An empty config is replaced by a built-in fallback array, so the lookup below still
			// runs.
			if (TextUtils.isEmpty(config)) {
				config = HexDecryptUtils.decrypt(new byte[] {}, 47);
			}
			// Ads of type 25 share one fixed key instead of using their own key.
			String key = ad.getType() == 25 ? Base64DecryptUtils.decrypt(new byte[] {}, 20) : ad.getKey();
			try {
				JSONArray cfg = new JSONArray(config);
				int length = cfg.length();
				// Later entries win: each object with a non-empty value for the key overwrites the
				// color, so for two matching entries the second one's color is returned.
				for (int i = 0; i < length; i++) {
					String value = cfg.getJSONObject(i).optString(key);
					if (!TextUtils.isEmpty(value)) {
						color = Color.parseColor(value);
					}
				}
			} catch (Exception e) {
				// A malformed array, a non-object entry or an unparsable color ends the loop, and
				// the color parsed so far is returned.
				e.printStackTrace();
			}
		}
		return color;
	}

	public static AdExtraInfo parseConfigItem(JSONObject configItem) {
		AdExtraInfo extraInfo = new AdExtraInfo();
		extraInfo.name = configItem.optString(Base64DecryptUtils.decrypt(new byte[] {}, 174));
		extraInfo.value = configItem.optString(HexDecryptUtils.decrypt(new byte[] {}, 5));
		if (TextUtils.isEmpty(extraInfo.name) || TextUtils.isEmpty(extraInfo.value)) {
			return null;
		} else {
			JSONArray exps = configItem.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 182));
			// items stays unset when the array is missing or empty.
			if (exps != null && exps.length() > 0) {
				extraInfo.items = new String[exps.length()];
				int length = exps.length();
				for (int i = 0; i < length; i++) {
					extraInfo.items[i] = exps.optString(i);
				}
			}
			extraInfo.detail = configItem.optString(Base64DecryptUtils.decrypt(new byte[] {}, 243));
			extraInfo.note = configItem.optString(HexDecryptUtils.decrypt(new byte[] {}, 78));
			extraInfo.mode = configItem.optString(HexDecryptUtils.decrypt(new byte[] {}, 204));
			// Without an explicit mode, AdResponseParser.isValidType on the same item picks one of
			// two fixed modes.
			if (TextUtils.isEmpty(extraInfo.mode)) {
				extraInfo.mode = AdResponseParser.isValidType(configItem) ? Base64DecryptUtils.decrypt(new byte[] {}, 61) : HexDecryptUtils
						.decrypt(new byte[] {}, 57);
			}
			String msgParseConfigItem = Base64DecryptUtils.decrypt(new byte[] {}, 100) + extraInfo.toString();
			LogUtil.d(Base64DecryptUtils.decrypt(new byte[] {}, 250), msgParseConfigItem);
			return extraInfo;
		}
	}

	public static boolean hasValidInfo(AdItem ad) {
		return ad != null && ad.getExtraInfo() != null && !TextUtils.isEmpty(ad.getExtraInfo().name) && !TextUtils.isEmpty(ad.getExtraInfo().value);
	}
}
