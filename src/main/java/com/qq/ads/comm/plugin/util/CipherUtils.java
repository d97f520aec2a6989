/*
 * Groups the SDK's cipher-based encryption helpers together with shared static state: two Cipher
 * fields, a two-byte seed array, and a key string and key bytes built once when the class loads.
 * Each helper passes the same second argument, 1, to the dispatcher, along with its own operation
 * number and its arguments. It then casts the result to the declared return type. Failures surface
 * as CipherException or as its subclass EncryptionException.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

/**
 * Cipher模式加解密工具类
 * <p>
 * 各方法的实现按编号交给 gdtadv.getobjresult 执行
 */
public class CipherUtils {
    /**
     * These fields are public and not final, so any code can read or replace the shared Cipher
     * instances.
     */
    public static Cipher encryptCipher;
    public static Cipher decryptCipher;
    public static final byte[] seedBytes = new byte[]{0, 0};
    public static final String formattedKey;
    public static final byte[] keyBytes;

    public static Cipher newEncryptCipher() throws CipherException {
        // The cast assumes the dispatcher returns a Cipher for this number. Any other type would
        // throw ClassCastException here.
        return (Cipher) gdtadv.getobjresult(225, 1);
    }

    public static byte[] encrypt(byte[] plain) throws CipherException {
        // Arguments are wrapped in an Object array, and a null input is passed along as it is.
        return (byte[]) gdtadv.getobjresult(226, 1, new Object[]{plain});
    }

    @SuppressLint({"TrulyRandom"})
    public static Cipher newDecryptCipher() throws CipherException {
        return (Cipher) gdtadv.getobjresult(227, 1);
    }

    public static byte[] decrypt(byte[] plain) throws CipherException {
        return (byte[]) gdtadv.getobjresult(228, 1, new Object[]{plain});
    }

    public static byte[] generateRandomKey() {
        return (byte[]) gdtadv.getobjresult(229, 1);
    }

    public static byte[] encryptBlock(byte[] plain) throws EncryptionException {
        return (byte[]) gdtadv.getobjresult(230, 1, new Object[]{plain});
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] decryptBlock(byte[] cipher) throws EncryptionException {
        return (byte[]) gdtadv.getobjresult(231, 1, new Object[]{cipher});
    }


    public static byte[] encodeData(byte[] data) {
        return (byte[]) gdtadv.getobjresult(232, 1, new Object[]{data});
    }

    public static byte[] decodeData(byte[] data) {
        return (byte[]) gdtadv.getobjresult(233, 1, new Object[]{data});
    }

    /**
     * Because EncryptionException extends CipherException, a catch for CipherException also
     * catches failures from encryptBlock and decryptBlock.
     */
    public static class EncryptionException extends CipherException {
        public EncryptionException(String string, Throwable t) {
            super(string, t);
        }
    }

    public static class CipherException extends Exception {
        public CipherException(String string, Throwable t) {
            super(string, t);
        }
    }

    static {
        // This runs once at class load, after the field initializers, so seedBytes is already set.
        // An exception here, such as a string that Base64.decode rejects, surfaces as
        // ExceptionInInitializerError.
        formattedKey = String.format(HexDecryptUtils.decrypt(new byte[]{}, 32), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 209)});
        keyBytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64.DEFAULT);
    }
}
