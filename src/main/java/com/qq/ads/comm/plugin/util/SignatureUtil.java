/*
 * Computes a hex digest of each signing certificate of the running app, joins the digests with a
 * separator, and caches the result in a static field. getAppSignature handles lookup and caching,
 * and toHexString does the formatting.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    public static volatile String cachedSignature; //cache the app signature

    public static String getAppSignature(Context context) {
        // An empty cached value counts as not cached, so an app with no signatures is looked up
        // again on every call.
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signArray = packageInfo.signatures;
            int signLen = signArray.length;
            StringBuilder signature = new StringBuilder();
            for (int i = 0; i < signLen; i++) {
                Signature sign = signArray[i];
                try {
                    byte[] signByte = MessageDigest.getInstance(
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    19)).digest(
                            sign.toByteArray());
                    signature.append(SignatureUtil.toHexString(signByte));
                    // The separator goes only between digests; a single signature gives just one
                    // hex string.
                    if (i != signLen - 1) {
                        signature.append(HexDecryptUtils.decrypt(new byte[]{
                                (byte) 0x4c},
                                119));
                    }
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.log(
                            Base64DecryptUtils.decrypt(new byte[]{}, 170)
                                    + e.getMessage());
                }
            }
            cachedSignature = signature.toString();
            return cachedSignature;
        } catch (Exception e) {
            // Any other failure returns null and leaves the cache unchanged, so the next call
            // tries again.
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 59) + e.getMessage());
        }
        return null;
    }

    public static String toHexString(byte[] data) {
        // Two output characters per byte.
        char[] out = new char[data.length << 1];
        for (int i = 0; i < out.length; i++) {
            // Even positions take the high nibble and odd positions the low one. Example: byte
            // 0xA7, promoted to int with sign extension: shifting right by 4 and masking gives
            // 0xA, giving 'A'; masking alone gives 7, giving '7'.
            int halfByte = (data[i / 2] >>> ((i & 1) == 0 ? 4 : 0)) & 0xf;
            out[i] = HEX_DIGITS[halfByte];
        }
        return new String(out);
    }

    /**
     * Uppercase digits, so the output is uppercase hex.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

}
