/*
 * Turns text or file contents into a digest string, using a MessageDigest algorithm whose name is
 * decoded at runtime. Each digest byte becomes two entries from HEX_DIGITS, chosen by its high and
 * low four bits. fileMd5 streams the file in chunks, so large files are never held in memory
 * whole.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;


public class Md5Utils {


    /**
     * byteToHex indexes this array with values from 0 to 15, so it must keep exactly 16 entries.
     */
    public static final String[] HEX_DIGITS = {
            HexDecryptUtils.decrypt(new byte[]{}, 30),
            Base64DecryptUtils.decrypt(new byte[]{}, 228),
            Base64DecryptUtils.decrypt(new byte[]{}, 17),
            HexDecryptUtils.decrypt(new byte[]{}, 128),
            Base64DecryptUtils.decrypt(new byte[]{}, 218),
            HexDecryptUtils.decrypt(new byte[]{}, 139),
            HexDecryptUtils.decrypt(new byte[]{}, 216),
            HexDecryptUtils.decrypt(new byte[]{}, 229),
            Base64DecryptUtils.decrypt(new byte[]{}, 70),
            HexDecryptUtils.decrypt(new byte[]{}, 30),
            Base64DecryptUtils.decrypt(new byte[]{}, 192),
            Base64DecryptUtils.decrypt(new byte[]{}, 70),
            HexDecryptUtils.decrypt(new byte[]{}, 235),
            HexDecryptUtils.decrypt(new byte[]{}, 34),
            Base64DecryptUtils.decrypt(new byte[]{}, 139),
            Base64DecryptUtils.decrypt(new byte[]{}, 41)
    };


    public static String byteToHex(byte b) {

        // Maps the signed byte to its unsigned value from 0 to 255. For example, -1 becomes 255,
        // giving indices 15 and 15, and 26 gives indices 1 and 10.
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String md5(String origin) {
        String resultString = null;
        try {
            // A null origin throws here, the exception is swallowed, and the method returns null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 23));
            byte[] bytes = md.digest(resultString.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 173)));
            resultString = bytesToHex(bytes);
        } catch (Exception ignored) {
        }
        return resultString;
    }

    /**
     * An empty array yields an empty string; otherwise the output has two entries per input byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    public static String fileMd5(File file) {
        // A null or missing file returns an empty string, and so does any failure while opening,
        // reading or digesting below, because md5 keeps its initial value.
        if (file == null || !file.exists()) {
            return "";
        }
        String md5 = "";
        FileInputStream in = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            in = new FileInputStream(file);
            int length = -1;
            byte[] buffer = new byte[16384];
            // The loop feeds the digest 16 KB at a time and stops when read returns -1 at end of
            // file.
            while ((length = (in.read(buffer))) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            md5 = bytesToHex(messageDigest.digest());

        } catch (Exception e) {

        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }

        return md5;
    }
}
