/*
 * Maps a placement id to an integer type code read from config; codes of 10000 or more are
 * resolved through a second ConfigManager lookup. Predicates and display names are derived from
 * that code. isZero and isBetweenZeroAndOne are plain numeric helpers that do not use the lookup.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class TypeCodeMapper {

    public static Map<Integer, String> typeNames = null;

    /**
     * Holds the code from the most recent getTypeCode call and is shared by all callers.
     */
    public static Integer lastCode;

    public static boolean isZero(double value) {
        return value == 0.0D;
    }

    public static boolean isBetweenZeroAndOne(double value) {
        // Both ends are exclusive: 0.0 and 1.0 both return false.
        return value > 0.0D && value < 1.0D;
    }

    public static boolean isNotZeroOrTwo(String adPosId) {
        int typeCode = getTypeCode(adPosId);
        // A missing config entry yields 0, so unknown placements return false.
        return typeCode != 0 && typeCode != 2;
    }

    public static boolean isTypeFour(String adPosId) {
        int typeCode = getTypeCode(adPosId);
        return typeCode == 4;
    }

    public static String getTypeName(String adPosId) {
        int typeCode = getTypeCode(adPosId);
        // Built on first use. Only codes 2, 3 and 4 have names, so any other code returns null.
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, Base64DecryptUtils.decrypt(new byte[]{}, 96));
            typeNames.put(3, HexDecryptUtils.decrypt(new byte[]{}, 134));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 161));
        }

        return typeNames.get(typeCode);
    }

    // Codes from 10000 up are looked up again in the remote config.
    public static int getTypeCode(String adPosId) {
        lastCode = SdkEnvironment.getInstance().getConfig().getInt(adPosId, 0);
        if (lastCode < 10000) {
            return lastCode;
        } else {
            // Example: if the posId maps to 10005, the result is the int stored under key "10005",
            // or 0 if that key is absent.
            lastCode = ConfigManager.getInstance().getInt(String.valueOf(lastCode), 0);
            return lastCode;
        }
    }
}
