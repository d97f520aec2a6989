/*
 * Builds JSON reports on the device, installed-app state and enabled ad types, encrypts them and
 * returns them as Base64 text. Both builders end in encryptAndEncode, and decryptAndDecode
 * reverses that encoding with the same Base64 flags. Each builder catches every exception and
 * returns an empty string, so callers cannot tell a failure from an empty result. Whether device
 * IDs are included depends on a settings switch read on each call.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.kind.AdKindChecker;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.common.CommonConstants;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressUtils;
import com.qq.e.comm.plugin.intersitial2.InterstitialUtils;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEncoder {
    public static final String TAG;

    static {

        TAG = Base64DecryptUtils.decrypt(new byte[0], 134);
    }

    public static String buildParamsJson(Map<String, Object> map) {
        // Sends event 1408000 on each call, before anything else and even when building fails
        // later.
        ReportSender.send(1408000, null);
        boolean includeDeviceIds = true;
        String emptyResult = "";
        try {
            // Stays 0 when the map is null or holds no String under the event key.
            int eventIndex = 0;
            if (map != null) {
                Object event = map.get(Base64DecryptUtils.decrypt(new byte[0], 114));
                if (event instanceof String) {
                    eventIndex = EventLogger.getInstance().indexOf((String) event);
                }
            }
            int size = EventLogger.getInstance().size();
            JSONObject jSONObject = new JSONObject();
            // Device IDs are left out unless this setting equals exactly 1; the default is 0.
            if (SdkEnvironment.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[0], 12), 0) != 1) {
                includeDeviceIds = false;
            }
            Pair pair = PairProvider.getPair();
            if (pair != null) {
                // The pair's first value is always written when a pair exists; the second is
                // written only with device IDs on.
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 141), pair.first);
                if (includeDeviceIds) {
                    jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 231), pair.second);
                }
            }
            if (includeDeviceIds) {
                jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 9), DeviceIdType.ANDROIDID.getId(SdkEnvironment.getInstance().getContext()));
            }
            // This device ID is written whatever the switch says.
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 40), DeviceUtil2.getDeviceId());
            // The logger's size plus the event's index, for example size 5 and index 2 give 7;
            // with no event it is the size alone.
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 29), size + eventIndex);
            String jsonText = jSONObject.toString();
            String encoded = encryptAndEncode(jsonText);
            Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 98), jsonText, encoded);
            return encoded;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return emptyResult;
        }
    }

    /**
     * Collects an install check for one package, a feature state, extra flags and ad type flags
     * for posId, plus the app version name.
     */
    public static String buildReportJson(String posId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 161), ApkInstallChecker.isInstalled(SdkEnvironment.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[0], 118)));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 146), FeatureSwitch.getState());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 87), AdFlagUtil.buildExtraFlags(posId));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 207), AppVersionUtils.getVersionName());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 36), buildAdTypeFlags(posId));
            String jsonText = jSONObject.toString();
            String encoded = encryptAndEncode(jsonText);
            Logger.info(TAG, HexDecryptUtils.decrypt(new byte[0], 253), jsonText, encoded);
            return encoded;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }


    /**
     * Every present entry maps an ad type code, as text, to 2; splash is always present and the
     * other four are added only when their checks pass for posId.
     */
    public static JSONObject buildAdTypeFlags(String posId) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(String.valueOf(AdType.SPLASH.code), 2);
        if (InterstitialUtils.isUnifiedInterstitialEnabled(posId)) {
            jSONObject.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressUtils.isNativeExpressEnabled(posId)) {
            jSONObject.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
        }
        Context context = SdkEnvironment.getInstance().getContext();
        // Both conditions must hold: the kind check for the context and posId, and a cached flag
        // for posId.
        if (AdKindChecker.checkKind(Base64DecryptUtils.decrypt(new byte[0], 45), context, posId) && AdStateHelper.isCachedFlagSet(Base64DecryptUtils.decrypt(new byte[0], 153), posId)) {
            jSONObject.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (AdKindChecker.checkKind(HexDecryptUtils.decrypt(new byte[0], 219), context, posId) && AdStateHelper.isCachedFlagSet(HexDecryptUtils.decrypt(new byte[0], 207), posId)) {
            jSONObject.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        }
        return jSONObject;
    }

    public static String encryptAndEncode(String plainText) throws CipherUtils.CipherException {
        String empty = "";
        if (TextUtils.isEmpty(plainText)) {
            // Empty or null input is logged as an error and yields an empty string, not an
            // exception.
            Logger.error(HexDecryptUtils.decrypt(new byte[0], 236), HexDecryptUtils.decrypt(new byte[0], 153));
            return empty;
        }
        // Flag 10 is Base64.NO_WRAP (2) plus Base64.URL_SAFE (8), so no line breaks and URL-safe
        // characters; the regex replacement then strips matches from the encoded text.
        String encoded = Base64.encodeToString(CipherUtils.encryptBlock(plainText.getBytes(CommonConstants.CHARSET)), 10).replaceAll(HexDecryptUtils.decrypt(new byte[0], 234), empty);
        // Logs the plain text together with its encoded form.
        Logger.info(HexDecryptUtils.decrypt(new byte[0], 120) + plainText + HexDecryptUtils.decrypt(new byte[0], 159) + encoded, new Object[0]);
        return encoded;
    }

    public static String decryptAndDecode(String encoded) throws CipherUtils.CipherException {
        if (!TextUtils.isEmpty(encoded)) {
            // Decodes with the same flags 10 used by encryptAndEncode, so only strings made there
            // decode correctly.
            byte[] decrypted = CipherUtils.decryptBlock(Base64.decode(encoded, 10));
            if (decrypted != null) {
                // Empty input or a null decrypt result gives an empty string.
                return new String(decrypted, CommonConstants.CHARSET);
            }
        }
        return "";
    }
}
