/*
 * Builds an AdInfo from an ad response JSON object. The fields come from a nested object read
 * under one key. App info is parsed from inside that object when present. The action type then
 * picks the layout. An APK-type response reads flat fields with defaults, while a valid-type
 * response reads the URL from a nested URL object, preferring its Android sub-object, and takes
 * expiry and description from the action and link objects when present. Missing keys fall back to
 * the org.json opt defaults: empty string, 0, or NaN for optDouble. getLandingUrl applies the same
 * type checks to find a landing URL.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

public class AdResponseParser {
	public static AdInfo parseAdInfo(JSONObject adResponse) {
		AdInfo adinfo = new AdInfo();
		JSONObject value = adResponse.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 244));
		if (value != null) {
			JSONObject appInfoJson = value.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 39));
			if (appInfoJson != null) {
				AppInfo appInfo = parseAppInfo(appInfoJson);
				adinfo.setAppInfo(appInfo);
			}
		}
		// The APK check runs first, so type 38, which isExtendedType also accepts, never reaches
		// the valid-type branch.
		if (isApkType(adResponse) && value != null) {
			adinfo.setUrl(value.optString(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
			// Defaults of 5 for the interval and 100000 for the expire time apply only in this
			// branch; the other branch defaults both to 0.
			adinfo.setIntervalSeconds(value.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 88), 5));
			adinfo.setExpireTime(value.optLong(HexDecryptUtils.decrypt(new byte[]{}, 210), 100000));

			adinfo.setScore(value.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 102)));
			adinfo.setTitle(value.optString(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
			adinfo.setDescription(value.optString(Base64DecryptUtils.decrypt(new byte[]{}, 250)));
			adinfo.setPackageName(value.optString(Base64DecryptUtils.decrypt(new byte[]{}, 5)));
			adinfo.setFileSize(value.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
			adinfo.setApkUrl(ApkManager.getInstance().resolveApkUrl(adinfo.getApkId()));
		} else if (isValidType(adResponse) && value != null) {
			// Without this URL object the valid-type branch leaves every AdInfo field except app
			// info unset.
			JSONObject urlInfo = value.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 1));
			if (urlInfo != null) {
				JSONObject androidUrl = urlInfo.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 241));
				if (androidUrl != null) {
					adinfo.setUrl(androidUrl.optString(HexDecryptUtils.decrypt(new byte[]{}, 140)));
				} else {
					adinfo.setUrl(urlInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
				}

				adinfo.setIntervalSeconds(value.optInt(HexDecryptUtils.decrypt(new byte[]{}, 14)));

				adinfo.setScore(value.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 74)));
				adinfo.setTitle(value.optString(HexDecryptUtils.decrypt(new byte[]{}, 50)));
				adinfo.setPackageName(value.optString(HexDecryptUtils.decrypt(new byte[]{}, 115)));
				adinfo.setFileSize(value.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 44)));

				adinfo.setApkUrl(ApkManager.getInstance().resolveApkUrl(adinfo.getApkId()));
				// Expire time and description are read from the link object inside the action
				// object if both exist. If the link object is missing, only the expire time is
				// read, from the outer object. Without the action object, both come from the outer
				// object.
				JSONObject actionInfo = urlInfo.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 27));
				if (actionInfo != null) {
					JSONObject linkInfo = actionInfo.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 24));
					if (linkInfo == null) {
						adinfo.setExpireTime(value.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
					} else {
						adinfo.setExpireTime(linkInfo.optLong(HexDecryptUtils.decrypt(new byte[]{}, 73), 0));
						adinfo.setDescription(linkInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 120)));
					}
				} else {
					adinfo.setExpireTime(value.optLong(HexDecryptUtils.decrypt(new byte[]{}, 59)));
					adinfo.setDescription(value.optString(Base64DecryptUtils.decrypt(new byte[]{}, 102)));
				}
			}
		}
		return adinfo;
	}

	/**
	 * Each field is copied with an opt call, so a missing key yields an empty string or 0 rather
	 * than an exception.
	 */
	public static AppInfo parseAppInfo(JSONObject value) {
		AppInfo appInfo = new AppInfo();
		appInfo.setName(value.optString(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
		appInfo.setVersion(value.optString(HexDecryptUtils.decrypt(new byte[]{}, 215)));
		appInfo.setSize(value.optLong(HexDecryptUtils.decrypt(new byte[]{}, 36)));
		appInfo.setDeveloper(value.optString(HexDecryptUtils.decrypt(new byte[]{}, 90)));
		appInfo.setPermissions(value.optString(HexDecryptUtils.decrypt(new byte[]{}, 77)));
		appInfo.setPrivacyUrl(value.optString(HexDecryptUtils.decrypt(new byte[]{}, 197)));
		return appInfo;
	}

	/**
	 * Example: flag 1 with action type 19 gives false; flag 0 with type 19 gives true; flag 1 with
	 * type 5 gives true; type 7 always gives false.
	 */
	public static boolean isValidType(JSONObject adResponse) {
		if (adResponse != null) {
			// The flag counts as set only when the value is exactly 1.
			boolean grey = adResponse.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 244)) == 1;

			int actionType = adResponse.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 228));

			// grey responses with a basic action type are not accepted
			if (!grey || !isBasicType(actionType)) {
				return isExtendedType(actionType);
			}
		}
		return false;
	}

	/**
	 * Accepts 19, 12, 5 and 38; isBasicType is the subset 19 and 12.
	 */
	public static boolean isExtendedType(int actionType) {
		return actionType == 19
				|| actionType == 12
				|| actionType == 5
				|| actionType == 38;
	}

	public static boolean isBasicType(int actionType) {
		return actionType == 19
				|| actionType == 12;
	}

	/**
	 * Null-safe; true only when the type read under its key equals 38.
	 */
	public static boolean isApkType(JSONObject adResponse) {
		return adResponse != null && adResponse.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 126)) == 38;
	}

	public static String getLandingUrl(JSONObject adResponse) {
		if (adResponse != null) {
			// Returns null for a null response, a missing action object, a type that is neither
			// APK nor valid, or a missing URL object.
			JSONObject actionInfo = adResponse.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 159));
			if (isApkType(adResponse) && actionInfo != null) {
				return actionInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 143));
			} else if (isValidType(adResponse) && actionInfo != null) {
				JSONObject urlInfo = actionInfo.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 242));
				if (urlInfo == null) {
					return null;
				}

				// Same fallback as parseAdInfo: the Android sub-object wins, otherwise a string
				// read directly from the URL object.
				JSONObject androidUrl = urlInfo.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 23));
				if (androidUrl == null) {
					return urlInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 53));
				}
				return androidUrl.optString(HexDecryptUtils.decrypt(new byte[]{}, 126));
			}
		}
		return null;
	}
}
