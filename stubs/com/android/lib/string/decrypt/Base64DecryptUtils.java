// Stand-in for the string hider's Base64 decoder (outside code). The hidden strings stay hidden:
// it never reads the data and answers a placeholder that names only the key.
package com.android.lib.string.decrypt;

public class Base64DecryptUtils {
    public static String decrypt(byte[] data, int key) {
        return "B64_" + key;
    }
}
