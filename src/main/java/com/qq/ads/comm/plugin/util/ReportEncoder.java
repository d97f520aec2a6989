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
        ReportSender.send(1408000, null);
        boolean z = true;
        String str = "";
        try {
            int i = 0;
            if (map != null) {
                Object obj = map.get(Base64DecryptUtils.decrypt(new byte[0], 114));
                if (obj instanceof String) {
                    i = EventLogger.getInstance().indexOf((String) obj);
                }
            }
            int size = EventLogger.getInstance().size();
            JSONObject jSONObject = new JSONObject();
            if (SdkEnvironment.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[0], 12), 0) != 1) {
                z = false;
            }
            Pair pair = PairProvider.getPair();
            if (pair != null) {
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 141), pair.first);
                if (z) {
                    jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 231), pair.second);
                }
            }
            if (z) {
                jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 9), DeviceIdType.ANDROIDID.getId(SdkEnvironment.getInstance().getContext()));
            }
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 40), DeviceUtil2.getDeviceId());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 29), size + i);
            String jSONObject2 = jSONObject.toString();
            String encryptAndEncode = encryptAndEncode(jSONObject2);
            Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[0], 98), jSONObject2, encryptAndEncode);
            return encryptAndEncode;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return str;
        }
    }

    public static String buildReportJson(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 161), ApkInstallChecker.isInstalled(SdkEnvironment.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[0], 118)));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 146), FeatureSwitch.getState());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 87), AdFlagUtil.buildExtraFlags(str));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[0], 207), AppVersionUtils.getVersionName());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[0], 36), buildAdTypeFlags(str));
            String jSONObject2 = jSONObject.toString();
            String encryptAndEncode = encryptAndEncode(jSONObject2);
            Logger.info(TAG, HexDecryptUtils.decrypt(new byte[0], 253), jSONObject2, encryptAndEncode);
            return encryptAndEncode;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }


    public static JSONObject buildAdTypeFlags(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(String.valueOf(AdType.SPLASH.code), 2);
        if (InterstitialUtils.isUnifiedInterstitialEnabled(str)) {
            jSONObject.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressUtils.isNativeExpressEnabled(str)) {
            jSONObject.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
        }
        Context context = SdkEnvironment.getInstance().getContext();
        if (AdKindChecker.checkKind(Base64DecryptUtils.decrypt(new byte[0], 45), context, str) && AdStateHelper.isCachedFlagSet(Base64DecryptUtils.decrypt(new byte[0], 153), str)) {
            jSONObject.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (AdKindChecker.checkKind(HexDecryptUtils.decrypt(new byte[0], 219), context, str) && AdStateHelper.isCachedFlagSet(HexDecryptUtils.decrypt(new byte[0], 207), str)) {
            jSONObject.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        }
        return jSONObject;
    }

    public static String encryptAndEncode(String str) throws CipherUtils.CipherException {
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            Logger.error(HexDecryptUtils.decrypt(new byte[0], 236), HexDecryptUtils.decrypt(new byte[0], 153));
            return str2;
        }
        String replaceAll = Base64.encodeToString(CipherUtils.encryptBlock(str.getBytes(CommonConstants.CHARSET)), 10).replaceAll(HexDecryptUtils.decrypt(new byte[0], 234), str2);
        Logger.info(HexDecryptUtils.decrypt(new byte[0], 120) + str + HexDecryptUtils.decrypt(new byte[0], 159) + replaceAll, new Object[0]);
        return replaceAll;
    }

    public static String decryptAndDecode(String str) throws CipherUtils.CipherException {
        if (!TextUtils.isEmpty(str)) {
            byte[] decryptBlock = CipherUtils.decryptBlock(Base64.decode(str, 10));
            if (decryptBlock != null) {
                return new String(decryptBlock, CommonConstants.CHARSET);
            }
        }
        return "";
    }
}
