/*
 * Wraps javax.crypto for symmetric encryption and decryption of byte arrays and strings, with
 * Base64 and hex text forms built on top. A static initializer prepares a KeyGenerator for random
 * keys. Each encrypt or decrypt call builds a fresh SecretKeySpec and Cipher, so calls share no
 * cipher state. Cipher failures are logged and returned as null rather than thrown. sortedCharHash
 * reorders a string's characters before digesting them.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static KeyGenerator keyGenerator;
    private static final String saltPrefix;
    private static final String saltSuffix;
    private static final String keySeparator;

    static {
        try {
            AesCipher.keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 84));
            // 128 sets the key size in bits, so generateRandomKey returns 16 encoded bytes.
            AesCipher.keyGenerator.init(128);
        }
        catch (Exception e) {
            Logger.error(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 199)), Base64DecryptUtils.decrypt(new byte[]{}, 224), e);
        }

        saltSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 184);
        saltPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 82);
        keySeparator = Base64DecryptUtils.decrypt(new byte[]{}, 15);
    }

    public AesCipher() {
        super();
    }

    public static byte[] generateRandomKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] bytes, byte[] key) {
        try {
            // If the algorithm rejects the key's length, init throws; the method then logs the
            // error and returns null instead of data.
            SecretKeySpec keySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 99));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(bytes);
        }
        catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 223), e);
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 113) + bytes.length + Base64DecryptUtils.decrypt(new byte[]{}, 231) + key.length);
            return null;
        }
    }

    private static byte[] hexToBytes(String input) {
        if (input != null && input.length() >= 1) {
            // Two hex digits make one byte, so an odd-length string drops its last digit ("abc"
            // yields one byte). Null or empty input returns null.
            byte[] result = new byte[input.length() / 2];
            int i;
            for (i = 0; i < input.length() / 2; ++i) {
                // High digit times 16 plus low digit: "1f" gives 1*16+15 = 31, and "ff" gives 255,
                // which the byte cast stores as -1. A non-hex digit makes Integer.parseInt throw
                // NumberFormatException.
                result[i] = ((byte) (Integer.parseInt(input.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(input.substring(i * 2 + 1, i * 2 + 2), 16)));
            }

            return result;
        }

        return null;
    }

    public static String decryptFromBase64(String base64String, String key) {
        // Flag 10 is Base64.URL_SAFE (8) plus NO_WRAP (2), so the input uses '-' and '_' and has
        // no line breaks.
        byte[] decrypted = decryptWithKeyString(Base64.decode(base64String, 10), key);
        // The decrypted bytes become a String in the platform default charset, which is UTF-8 on
        // Android.
        return decrypted == null ? null : new String(decrypted);
    }

    private static byte[] encryptString(String plainText, String key) {
        // Text and key both become bytes in the default charset, so a 16-character ASCII key gives
        // a 16-byte key.
        return encrypt(plainText.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] bytes, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 96));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 135));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(bytes);
        }
        catch (Exception e) {
            Logger.error(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 104)), Base64DecryptUtils.decrypt(new byte[]{}, 114), e);
            return null;
        }
    }

    private static byte[] decryptWithKeyString(byte[] bytes, String keyString) {
        try {
            // A null key string gives a null key; SecretKeySpec rejects that with
            // IllegalArgumentException, which the catch below turns into null.
            byte[] keyBytes = AesCipher.keyStringToBytes(keyString);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 88));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 150));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(bytes);
        }
        catch (Exception e) {
            Logger.error(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 192)), HexDecryptUtils.decrypt(new byte[]{}, 127), e);
            return null;
        }
    }

    private static byte[] keyStringToBytes(String keyString) {
        if (keyString != null) {
            return keyString.getBytes();
        }

        return null;
    }

    public static String decryptFromHex(String hexString, String key) {
        // hexToBytes runs before decryptWithKeyString's try block, so a NumberFormatException from
        // bad hex reaches the caller.
        byte[] decrypted = decryptWithKeyString(AesCipher.hexToBytes(hexString), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String encryptToBase64(String plainText, String encryptKey) {
        byte[] encrypted = encryptString(plainText, encryptKey);
        // Uses the same flag 10 as decryptFromBase64, so this output decodes there.
        return Base64.encodeToString(encrypted, 10);
    }

    public static String encryptToHex(String plainText, String encryptKey) {
        byte[] encrypted = encryptString(plainText, encryptKey);
        return IoUtils.bytesToHex(encrypted);
    }

    public static String sortedCharHash(String input) {
        String hash = "";
        try {
            // The KeyStoreCipher.empty suffix is appended before reordering, so its characters are
            // sorted in with the input's.
            char[] chars = (input + KeyStoreCipher.empty).toCharArray();
            // Rearrange the characters into a fixed order before hashing
            int i = 0;
            while (i < chars.length) {
                int j;
                // Compares chars[i] with every index except the last and swaps when chars[i] is
                // smaller. For {'b','a'}, only the i = 1 pass swaps, giving {'a','b'}.
                for (j = 0; j < chars.length - 1; ++j) {
                    if (chars[i] < chars[j]) {
                        char swap = chars[i];
                        chars[i] = chars[j];
                        chars[j] = swap;
                    }
                }

                ++i;
            }

            hash = DigestUtils.digestOrEmpty(new String(chars));
        }
        catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 125), "" + Base64DecryptUtils.decrypt(new byte[]{}, 247));
        }
        // Stays "" if anything in the try throws; the catch logs without the exception itself.
        return hash;
    }
}
