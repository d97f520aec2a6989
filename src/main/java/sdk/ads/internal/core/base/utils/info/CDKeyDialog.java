/*
 * Builds JSON objects that describe the device, an app and the system environment. Each method
 * creates a fresh JSONObject and fills it with values read from DeviceInfo, SystemInfo,
 * AdThreadPool, SdkState and SdkConfig. The keys come from the decrypt utilities.
 * AdThreadPool.isInternational() decides which extra fields getDeviceInfo and getSystemInfo add.
 * No state is kept between calls, and getOwnAppInfo simply passes the caller's own package name to
 * getAppInfo.
 */
package sdk.ads.internal.core.base.utils.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import java.util.Locale;

import org.json.JSONObject;

import app.core.common.base.shared.util.AdLogger;
import sdk.ads.internal.core.base.utils.AdThreadPool;
import sdk.ads.internal.core.base.utils.SdkConfig;
import sdk.ads.internal.core.base.utils.SdkState;
import sdk.ads.internal.core.base.utils.device.DeviceInfo;
import sdk.ads.internal.core.base.utils.system.SystemInfo;

public final class CDKeyDialog {
    /**
     * Never returns null. If a value getter or put throws, the error is logged and the object
     * built so far is returned, so the caller gets a map that lacks every field after the one that
     * failed.
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 184), DeviceInfo.getScreenWidth(context));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 239), DeviceInfo.getScreenHeight(context));
            // The cast truncates toward zero, so a density of 2.75 is reported as 2.
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 199), (int) DeviceInfo.getScreenDensity(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 191), Build.MODEL);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 247), Build.DEVICE);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 51), DeviceInfo.getDeviceType(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 104), DeviceInfo.getOsVersion());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 252), DeviceInfo.getAndroidVersion());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 7), AdThreadPool.getRegion());
            // Lower-casing with Locale.US keeps the result the same whatever the device's default
            // locale is, since case rules differ between locales.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 254), Build.MANUFACTURER.toLowerCase(Locale.US));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 26), AdThreadPool.isInternational());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 34), Base64DecryptUtils.decrypt(new byte[0], 27));
            // The remaining fields are only reported for international builds
            if (!AdThreadPool.isInternational()) {
                return jsonObject;
            }
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 146), DeviceInfo.getRomVersion());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 78), DeviceInfo.getBuildVersion());
            return jsonObject;
        } catch (Exception e) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[0], 180), HexDecryptUtils.decrypt(new byte[0], 64), e);
            return jsonObject;
        }
    }

    /**
     * Returns null, not an empty object, when context is null or packageName is null or empty, so
     * callers must check for null. Past that guard, a failure while filling fields is logged and
     * the partly filled object is still returned.
     */
    public static JSONObject getAppInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 211), DeviceInfo.getSdkVersion());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 1), packageName);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 170), DeviceInfo.getAppVersion(context, packageName));
        } catch (Exception e) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[0], 233), Base64DecryptUtils.decrypt(new byte[0], 176), e);
        }
        return jsonObject;
    }

    /**
     * A null context returns null here, before context.getPackageName() could be called. Otherwise
     * the result is whatever getAppInfo builds for this app's own package.
     */
    public static JSONObject getOwnAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        return getAppInfo(context, context.getPackageName());
    }

    /**
     * Like getDeviceInfo, this logs any exception and returns the partly filled object, so keys
     * after the failing step are absent.
     */
    public static JSONObject getSystemInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 209), DeviceInfo.getCountry());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 223), DeviceInfo.getLanguage());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 89), DeviceInfo.getTimeZone());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 218), DeviceInfo.getLocale());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 224), SystemInfo.getNetworkType(context));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 176), SystemInfo.getOperator(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 159), SystemInfo.getConnectionType(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 45), SdkState.getSessionId());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 95), SdkConfig.getUserAgent());
            // Exactly one of the two branches runs per call. The international branch adds two
            // identifiers and the other adds eight device and network identifiers. The uptime
            // field after the if/else is added in both cases.
            if (AdThreadPool.isInternational()) {
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 42), AdvertisingIdHelper.d().c());
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 24), AdThreadPool.getUserId(context));
            } else {
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 92), DeviceInfo.getImei(context));
                jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 245), DeviceInfo.getImeiMd5(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 141), AdThreadPool.getAndroidId(context));
                jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 203), DeviceInfo.getMacAddress(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 222), SystemInfo.getIpAddress());
                jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 15), AdThreadPool.getOaid(context));
                jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 138), AdThreadPool.getVaid(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 95), AdThreadPool.getAaid(context));
            }
            // Written last, so an exception in either branch above leaves it out of the result.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 87), DeviceInfo.getUpTime());
            return jsonObject;
        } catch (Exception e) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[0], 79), HexDecryptUtils.decrypt(new byte[0], 83), e);
            return jsonObject;
        }
    }
}
