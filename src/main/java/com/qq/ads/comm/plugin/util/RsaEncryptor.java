/*
 * Encrypts a string with a public key embedded as Base64 text and returns the ciphertext as
 * unwrapped Base64. encryptToBase64 supplies the key and swallows every failure. rsaEncryptBlocks
 * builds the key from an X.509 spec, initializes the cipher for encryption and encrypts the input
 * in fixed-size chunks, concatenating each chunk's output. The result is a plain concatenation of
 * independently encrypted blocks, so a receiver must split and decrypt it block by block.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

    public static String encryptToBase64(String input) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] plainBytes = input.getBytes();
        byte[] encryptedBytes = new byte[0];
        try {
            String keyB64 = HexDecryptUtils.decrypt(new byte[]{}, 67);
            encryptedBytes = rsaEncryptBlocks(plainBytes, keyB64);
        } catch (Exception err) {
            String msg = err.getMessage();
            Object[] fmtArgs = new Object[0];
            String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 3);
            Logger.log(prefix + msg, fmtArgs);
        }

        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    public static byte[] rsaEncryptBlocks(byte[] data, String publicKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 9));
        PublicKey publicKey = factory.generatePublic(spec);

        String rsaAlgo = Base64DecryptUtils.decrypt(new byte[]{}, 45);
        Cipher cipher = Cipher.getInstance(rsaAlgo);

        // 1 is the value of Cipher.ENCRYPT_MODE.
        int opmode = 1;
        // Largest plaintext chunk per doFinal call; if the key and padding in use accept fewer
        // bytes, doFinal throws and the caller gets an empty result.
        int MAX_BLOCK = 245;
        cipher.init(opmode, publicKey);

        // Empty input skips the loop and yields an empty array.
        int totalBytes = data.length;
        int offset = 0;
        byte[] blockBytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Encrypt the input in blocks of at most MAX_BLOCK bytes
        while (totalBytes - offset > 0) {
            // For 600 input bytes the loop encrypts 245, then 245, then the 110-byte tail.
            if (totalBytes - offset > MAX_BLOCK) {
                byte[] chunk = cipher.doFinal(data, offset, MAX_BLOCK);
                blockBytes = chunk;
            } else {
                byte[] tail = cipher.doFinal(data, offset, totalBytes - offset);
                blockBytes = tail;
            }
            baos.write(blockBytes, 0, blockBytes.length);
            // Advancing by MAX_BLOCK after the shorter tail pushes offset past totalBytes, which
            // ends the loop; in the 600-byte example offset goes 245, 490, 735.
            offset = offset + MAX_BLOCK;
        }
        byte[] merged = baos.toByteArray();
        baos.close();
        return merged;
    }
}
