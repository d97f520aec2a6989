/*
 * Checks data against an expected string by decrypting it with a built-in public key. One shared
 * instance is created through SingletonHolder, and its constructor parses the key once and records
 * success in keyLoaded. verify Base64-decodes the data, decrypts it through a Cipher, trims the
 * text and compares it with sign. verifyEncoded uses the Md5Utils.md5 result of its second
 * argument as the expected value.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
    public static final byte[] EMPTY_BYTES = "".getBytes();

    /**
     * True only if the constructor parsed the key without throwing.
     */
    public final boolean keyLoaded;
    public PublicKey publicKey;

    public static SignatureVerifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Any Throwable during parsing is swallowed, leaving publicKey null and keyLoaded false, so
     * verify then returns false.
     */
    public SignatureVerifier() {
        boolean loaded = false;
        try {
            publicKey = parsePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 81));
            loaded = true;
        } catch (Throwable ignored) {
        }
        this.keyLoaded = loaded;
    }

    /**
     * Returns null when there is no key or the cipher step fails. Base64 decoding sits outside the
     * try, so malformed input throws an IllegalArgumentException to the caller.
     */
    private String decryptSignature(String signature) {
        if (publicKey != null) {
            byte[] sign = Base64.decode(signature, Base64.DEFAULT);
            try {
                Cipher cipher = Cipher.getInstance(new String(EMPTY_BYTES, Base64DecryptUtils.decrypt(new byte[]{}, 61)));
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] signed = cipher.doFinal(sign);
                return new String(signed, Base64DecryptUtils.decrypt(new byte[]{}, 88)).trim();
            } catch (Throwable e) {
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            }
        }
        return null;
    }

    /**
     * 载入公钥
     */
    private PublicKey parsePublicKey(String key) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 149));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 196));
        } catch (InvalidKeySpecException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 15));
        } catch (NullPointerException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        }
    }

    /**
     * 校验签名
     */
    public boolean verify(String data, String sign) {
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        if (!keyLoaded) {
            return false;
        }

        String decryptedSign = decryptSignature(data);
        boolean result = sign.equals(decryptedSign);
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 23) + result + Base64DecryptUtils.decrypt(new byte[]{}, 209) + sign + Base64DecryptUtils.decrypt(new byte[]{}, 99) + decryptedSign);
        return result;
    }

    public boolean verifyEncoded(String data, String dataToSign) {
        return verify(data, Md5Utils.md5(dataToSign));
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates INSTANCE once,
     * under the JVM's class-initialisation locking.
     */
    public static final class SingletonHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }
}
