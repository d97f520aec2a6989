/*
 * Wraps RSA public-key encryption. encryptWithDefaultKey uses a built-in Base64 key string parsed
 * by loadPublicKey, while encryptWithKey takes caller-supplied X.509 bytes parsed by
 * parsePublicKey. Both return null instead of throwing when any step fails, so callers must check
 * the result.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static final String PUBLIC_KEY = null;
    private static final String KEY_TYPE = null;
    private static final String CIPHER_MODE = null;
    private static final String SIGN_ALGORITHM = null;
    private static final String LOG_TAG = null;

    /**
     * ConfigManager calls this to wrap a fresh AES key before sending it; here the cipher is
     * requested from a named provider.
     */
    public static byte[] encryptWithDefaultKey(byte[] content) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 187));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 221));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger.error(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 174)), HexDecryptUtils.decrypt(new byte[]{}, 110), e);
            return null;
        }
    }

    /**
     * Expects the DER bytes of an X.509 SubjectPublicKeyInfo structure; the cast throws if the
     * decoded key is not an RSA key.
     */
    private static RSAPublicKey parsePublicKey(byte[] pubKeyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 93));
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
    }

    /**
     * Unlike the default-key path, this cipher comes from the platform's default provider.
     */
    public static byte[] encryptWithKey(byte[] pubKey, byte[] data) {
        try {
            RSAPublicKey publicKey = parsePublicKey(pubKey);
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 154));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 2), e);
            return null;
        }
    }

    /**
     * Takes a Base64 string of an X.509-encoded key; the factory lookup depends on the Android
     * version, naming a provider explicitly only below API 28 (Android P).
     */
    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        KeyFactory keyFactory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 42));
        } else {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 4));
        }
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64Util.decode(publicKeyStr));
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }
}
