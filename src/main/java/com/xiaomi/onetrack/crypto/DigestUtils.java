/*
 * Computes message digests of strings and byte arrays and renders them as hex. Most public methods
 * follow the same path: getBytesWithCharset turns text into bytes, digest, hash or fingerprint
 * runs them through a MessageDigest, and toHexString formats the result. Each of those three paths
 * gets its algorithm from its own private factory, and every call builds a fresh MessageDigest
 * through getMessageDigest. The formatDigest and sha256 helpers instead fetch their MessageDigest
 * directly. The only shared state is the two constant hex lookup tables.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * Indexed by a nibble value from 0 to 15, so entry n is the hex digit for n.
     */
    private static final char[] lowerHexDigits;
    private static final char[] upperHexDigits;
    private static final String text;

    static {
        lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        text = HexDecryptUtils.decrypt(new byte[]{}, 101);
    }

    public DigestUtils() {
        super();
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked RuntimeException that keeps
     * only the message, not the cause, so the digest helpers need no throws clause.
     */
    public static MessageDigest getMessageDigest(String digestName) {
        try {
            return MessageDigest.getInstance(digestName);
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }

    }

    /**
     * A null input, or a charset the platform rejects, becomes a null byte array that is passed to
     * digest without any check here.
     */
    public static byte[] digestBytes(String input) {
        return digest(getBytesWithCharset(input, Base64DecryptUtils.decrypt(new byte[]{}, 10)));
    }

    public static String digestHex(String input) {
        byte[] digested = DigestUtils.digestBytes(input);
        return toHexString(digested, true);
    }

    public static String fingerprintHex(String input) {
        byte[] digested = fingerprint(input);
        return toHexString(digested, true);
    }

    public static String hashHex(String input) {
        return toHexString(hashBytes(input), true);
    }

    public static byte[] hashBytes(String input) {
        return hash(getBytesWithCharset(input, Base64DecryptUtils.decrypt(new byte[]{}, 173)));
    }

    /**
     * Unlike digest and hash, this calls its factory inline instead of going through a byte[]
     * helper.
     */
    public static byte[] fingerprint(String input) {
        return DigestUtils.fingerprintInstance().digest(DigestUtils.getBytesWithCharset(input, Base64DecryptUtils.decrypt(new byte[]{}, 163)));
    }

    /**
     * Null and zero-length input both short-circuit to an empty result. Other text is encoded with
     * the platform default charset, so the same text can hash differently on devices with
     * different defaults.
     */
    public static String digestOrEmpty(String input) {
        String result;
        if (TextUtils.isEmpty(input)) {
            result = "";
        }
        else {
            result = formatDigest(input.getBytes());
        }
        return result;
    }

    public static String digestBytesHex(byte[] bytes) {
        return toHexString(digest(bytes), true);
    }

    private static MessageDigest fingerprintInstance() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 218));
    }

    public static String hashHex(byte[] bytes) {
        return toHexString(DigestUtils.hash(bytes), true);
    }

    /**
     * The digest is read as a positive BigInteger (signum 1) and then formatted. BigInteger drops
     * leading zero bytes, so a digest starting 0x00 0x1f keeps its leading zeros only if the
     * format pattern pads them. Null input and any exception both give an empty result, and an
     * exception is logged first.
     */
    public static String formatDigest(byte[] bytes) {
        String result;
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                messageDigest.update(bytes);
                result = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 101), new BigInteger(1, messageDigest.digest()));
            }
            catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 150) + e);
                result = "";
            }
        }
        else {
            result = "";
        }

        // Lower-casing runs on every path, including the empty results.
        return result.toLowerCase();
    }

    private static MessageDigest digestInstance() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 28));
    }

    private static MessageDigest hashInstance() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 205));
    }

    public static byte[] hash(byte[] data) {
        return hashInstance().digest(data);
    }

    public static byte[] digest(byte[] data) {
        return digestInstance().digest(data);
    }

    /**
     * The flag only picks which lookup table toHexChars uses; the digits are identical apart from
     * letter case.
     */
    public static String toHexString(byte[] bytes, boolean lowerCase) {
        String result;
        if (lowerCase) {
            result = new String(DigestUtils.toHexChars(bytes, lowerHexDigits));
        }
        else {
            result = new String(DigestUtils.toHexChars(bytes, upperHexDigits));
        }

        return result;
    }

    /**
     * Produces exactly two characters per byte, high nibble first. For byte 0xA7 (-89), (0xA7 &
     * 240) >>> 4 = 10 gives 'a' and 0xA7 & 15 = 7 gives '7', so the pair is "a7". A null array
     * fails at bytes.length.
     */
    private static char[] toHexChars(byte[] bytes, char[] lookupTable) {
        int length = bytes.length;
        char[] chars = new char[length << 1];
        int charIdx = 0;
        int byteIdx = 0;
        while (byteIdx < length) {
            int nextIdx = charIdx + 1;
            // Masking with 240 before the unsigned shift keeps a negative byte from producing an
            // index outside 0 to 15.
            chars[charIdx] = lookupTable[(bytes[byteIdx] & 240) >>> 4];
            chars[nextIdx] = lookupTable[bytes[byteIdx] & 15];
            ++byteIdx;
            charIdx = nextIdx + 1;
        }

        return chars;
    }

    /**
     * Both null input and an unsupported charset return null silently, so callers cannot tell the
     * two cases apart.
     */
    private static byte[] getBytesWithCharset(String input, String charsetName) {
        if (input == null) {
            return null;
        }

        try {
            return input.getBytes(charsetName);
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // Lower-case hex of the SHA-256 of the UTF-8 text.
    public static String sha256Hex(String input) {
        // There is no null check here, so a null input throws at getBytes.
        return toHexString(sha256(input.getBytes(java.nio.charset.StandardCharsets.UTF_8)), true);
    }

    // Lower-case hex of the SHA-256 taken twice ("double" id) of the UTF-8 text.
    public static String sha256HexBytes(String input) {
        // The inner call yields 32 bytes, and the outer call hashes those 32 raw bytes rather than
        // their hex text. The result is always 64 hex characters.
        return toHexString(sha256(sha256(input.getBytes(java.nio.charset.StandardCharsets.UTF_8))), true);
    }

    /**
     * Unlike getMessageDigest, this keeps the original exception as the cause.
     */
    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
