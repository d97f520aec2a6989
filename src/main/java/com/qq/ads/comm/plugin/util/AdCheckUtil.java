/*
 * Static checks on ad data: a response succeeds only with code 100, and a parameter is valid when
 * non-empty and at most 12 characters long.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.request.AdResponse;

public class AdCheckUtil {

    public static boolean isSuccessState(AdResponse response) {
        return response.getCode() == 100;
    }

    public static boolean isValidLength(String param) {
        // TextUtils.isEmpty treats null as empty, so null returns false instead of throwing; 12
        // characters pass and 13 fail.
        return !TextUtils.isEmpty(param) && param.length() <= 12;
    }

    public static boolean hasPrefix(String param) {
        return param.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 128));
    }
}
