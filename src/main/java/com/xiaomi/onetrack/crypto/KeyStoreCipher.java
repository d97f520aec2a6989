/*
 * Encrypts and decrypts strings with an asymmetric key pair held in an Android key store under an
 * alias. Both public methods are synchronized on the class. Each loads the store and calls
 * ensureKeyPair, which creates the pair only when the alias is absent. Encryption uses the
 * certificate's public key and Base64-encodes the output; decryption Base64-decodes its input and
 * uses the private key. Key creation depends on the SDK level: below 18 nothing is created, 18 to
 * 22 use KeyPairGeneratorSpec, and 23 and above go through reflection. Creation failures are only
 * logged, so a missing key shows up later as a null certificate or a failed cipher init.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    private static final String cipherTransformation;
    private static final String keyStoreType;
    private static final String keyAlgorithm;
    private static final String keyStoreProvider;
    /**
     * Built from a zero-length byte array, so both the success path and the logged failure path of
     * emptyString give a zero-length string.
     */
    public static final String empty;

    static {
        cipherTransformation = Base64DecryptUtils.decrypt(new byte[]{}, 97);
        keyStoreProvider = Base64DecryptUtils.decrypt(new byte[]{}, 56);
        keyStoreType = Base64DecryptUtils.decrypt(new byte[]{}, 247);
        keyAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        empty = emptyString();
    }

    public KeyStoreCipher() {
        super();
    }

    /**
     * Every failure except a missing certificate propagates as an exception. A missing certificate
     * returns null, which happens for example below SDK 18, where ensureKeyPair creates nothing.
     */
    public static synchronized String encryptWithKeyStore(Context context, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 107));
        // A provider-backed store takes no input stream but must still be loaded before it can be
        // queried.
        keyStore.load(null);
        KeyStoreCipher.ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT inserts line breaks into the output. decryptWithKeyStore decodes with
            // the same flag, which accepts them.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 177))), Base64.DEFAULT);
        }

        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String encodedData) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 253));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 43));
        keyStore.load(null);
        KeyStoreCipher.ensureKeyPair(context, keyStore);
        // The key is fetched with no password. Unlike the certificate check in
        // encryptWithKeyStore, nothing here checks whether the key exists before the cast and
        // init.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 193), null));
        byte[] decrypted = cipher.doFinal(Base64.decode(encodedData, Base64.DEFAULT));
        // This charset must match the one used to encode the plain text in encryptWithKeyStore for
        // a round trip to return the original string.
        return new String(decrypted, HexDecryptUtils.decrypt(new byte[]{}, 135));
    }

    private static String emptyString() {
        byte[] bytes = new byte[0];
        String result;
        try {
            result = new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 158));
        }
        catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 21), e.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * Catching Throwable also absorbs the LinkageError and reflection failures that
     * createKeyPairByReflection can raise, so the encrypt and decrypt methods carry on and fail
     * later, if at all.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                if (Build.VERSION.SDK_INT < 18) {
                    return;
                }

                if (Build.VERSION.SDK_INT < 23) {
                    KeyStoreCipher.createKeyPairSpec(context);
                }
                else {
                    KeyStoreCipher.createKeyPairByReflection();
                }
            }
        }
        catch (Throwable e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 219), e);
        }
    }

    @TargetApi(value = 18)
    private static void createKeyPairSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Calendar field 1 is YEAR, so the certificate is valid from now until the same instant
        // one year later.
        end.add(1, 1);
        // The serial number is fixed at 1337. The alias set here is the one a later containsAlias
        // check must find for the pair to be reused instead of regenerated.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 164)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 67))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 56));
        generator.initialize(spec);
        // Generating the pair stores it in the key store provider under the alias; the returned
        // KeyPair object is not kept.
        generator.generateKeyPair();
    }

    /**
     * Builds a parameter spec through reflection. A builder is constructed from a string and an
     * int, two string-array setters are given constants read from static fields, and a no-argument
     * method produces the spec. A static factory taking two strings then supplies the
     * KeyPairGenerator that is initialized with this spec.
     */
    private static void createKeyPairByReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 100));
        if (builderClass != null) {
            Constructor constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            int flag = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 115)).getInt(null);
            int extraFlag = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 9)).getInt(null);
            // The two static int flags are combined with bitwise OR, so the builder gets both bits
            // in a single argument.
            Object builder = constructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 251), Integer.valueOf(extraFlag | flag));
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 172), String[].class).invoke(builder, new Object[]{new String[]{((String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 227)).get(null)), ((String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 145)).get(null))}});
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 89), String[].class).invoke(builder, new Object[]{new String[]{((String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 97)).get(null))}});
            Object parameterSpec = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 5)).invoke(builder);
            Class generatorClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 162));
            if (generatorClass != null) {
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 17), String.class, String.class).invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 207));
                // Initialization is invoked reflectively, with the spec passed under the
                // AlgorithmParameterSpec parameter type.
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 218), AlgorithmParameterSpec.class).invoke(generator, parameterSpec);
                // As in createKeyPairSpec, the generated pair lands in the store as a side effect
                // and the return value is discarded.
                generator.generateKeyPair();
            }
        }
    }
}
