/*
 * Builds integer bit masks that describe request capabilities for ads. buildPlacementFlags sets a
 * fixed base of bits, plus bits chosen by placement config, a feature switch and a context check.
 * buildRequestFlags and buildExtraFlags both start from that mask and add bits 1, 2, 64 and 2048
 * from user, app and ad-type checks. isAllowedAdType parses its config list once and caches it in
 * the static allowedAdTypes set.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdBase;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.device.ContextUtil;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Checker;
import com.qq.e.comm.plugin.splash.SplashChecker;

import java.util.HashSet;

public class AdFlagUtil {

    /**
     * Filled lazily by isAllowedAdType on its first call and never reloaded. It stays empty if
     * parsing fails at the first entry, and keeps only the entries parsed before a bad one.
     */
    public static HashSet<Integer> allowedAdTypes;

    public static int buildRequestFlags(AdBase adBase) {
        int flags = buildPlacementFlags(adBase.getPosId());
        boolean isGrayUser = SdkEnvironment.getInstance().getConfig()
                .getInt(HexDecryptUtils.decrypt(new byte[]{}, 132), 0) == 1;
        // Bit 1 needs this switch on (default 1). It then needs either the gray-user setting equal
        // to 1 or the app's psKey equal to a fixed value.
        if (SdkEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 79), 1) == 1) {
            if (isGrayUser) {
                flags |= 1;
            } else {
                String psKey = SdkEnvironment.getInstance().getAppInfo().getPsKey();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 195).equals(psKey)) {
                    flags |= 1;
                }
            }
        }
        if (adBase.needsExtraFlag()) {
            flags |= 2;
        }
        if (isAllowedAdType(adBase.getAdTypeCode())) {
            flags |= 64;
        }
        // Here bit 2048 is limited to splash ads, whereas buildExtraFlags adds it for any
        // placement.
        if (SplashChecker.isSplashAd(adBase) && isNotDebugUser()) {
            flags |= 2048;
        }
        return flags;
    }

    public static boolean isNotDebugUser() {
        // A missing user-data entry gives null, which fails the equals check, so the user counts
        // as not debug.
        String userValue = GlobalSetting.getExtraUserData().get(Base64DecryptUtils.decrypt(new byte[]{}, 254));
        boolean isDebugUser =
                HexDecryptUtils.decrypt(new byte[]{}, 192).equals(userValue);
        return !isDebugUser;
    }

    public static int buildPlacementFlags(String pid) {
        // The always-set bits total 26172 (60, 512, 1024, 8192 and 16384). With all four
        // conditional bits (128, 4096, 32768 and 65536) the result is 128700.
        int flags = 60 | 512;
        flags |= 1024;
        if (isEnabledForPlacement(pid)) {
            flags |= 128;
        }
        if (Interstitial3Checker.isSupported(pid)) {
            flags |= 1 << 12;
        }
        flags |= 1 << 13;
        flags |= 1 << 14;
        if (FeatureSwitch.isEnabled(true)) {
            flags |= 1 << 15;
        }
        if (ContextUtil.isAvailable(SdkEnvironment.getInstance().getContext())) {
            flags |= 1 << 16;
        }
        return flags;
    }

    public static int buildExtraFlags(String pid) {
        int flags = buildPlacementFlags(pid);
        String psKey = SdkEnvironment.getInstance().getAppInfo().getPsKey();
        if (HexDecryptUtils.decrypt(new byte[]{}, 41).equals(psKey)) {
            flags |= 1;
        }
        // Bit 64 is set unconditionally here, while buildRequestFlags sets it only for allowed ad
        // types.
        flags |= 64;
        if (isNotDebugUser()) {
            flags |= 2048;
        }
        return flags;
    }

    public static boolean isEnabledForPlacement(String placementID) {
        // Placement-level int with default 1, so a placement with no entry counts as enabled.
        return SdkEnvironment.getInstance().getConfig()
                .getPlacementInt(HexDecryptUtils.decrypt(new byte[]{}, 13), placementID, 1) == 1;
    }

    public static boolean isAllowedAdType(int adType) {
        if (allowedAdTypes == null) {
            allowedAdTypes = new HashSet();
            try {
                String[] types =
                        SdkEnvironment.getInstance().getConfig()
                                .getString(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 83))
                                .split(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                for (String type : types) {
                    allowedAdTypes.add(Integer.parseInt(type));
                }
            } catch (Exception e) {
                LogUtil.log(e.getMessage(), e);
            }
        }

        // True when the type is in a non-empty configured set, or is one of the six listed types
        // whatever the config says. With an empty set only those six pass. Example: a type that is
        // in the set gives true; a type that is neither in the set nor listed gives false.
        return (allowedAdTypes.isEmpty() || !allowedAdTypes.contains(adType)) && adType != AdType.EXPRESS2.getCode() && adType != AdType.NATIVEUNIFIEDAD.getCode() && adType != AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode() && adType != AdType.INTERSTITIAL3_FULL.getCode() && adType != AdType.REWARDVIDEOAD.getCode() && adType != AdType.REWARDVIDEOAD2.getCode() ? false : true;
    }
}
