/*
 * Maps small integer keys to preference names, each produced by its own decrypt call, and reads or
 * writes ints and byte arrays in PrefsStore under those names. Byte arrays are stored as hex text
 * through DeviceInfo and turned back into bytes on load. Unknown keys never touch the store: they
 * are ignored on save and give 0 or an empty array on load.
 */
package appsdk.core.base.feature.storage.prefs;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devicekit.DeviceInfo;

import app.cache.core.base.util.PrefsStore;

public final class PrefsHelper {

    /**
     * Has an empty body, so calling it prepares nothing; the other methods use PrefsStore
     * directly.
     */
    public static void init(Context context) {
    }

    /**
     * Only keys 12 and 23 are written; any other key returns before the store is used.
     */
    public static void saveInt(int key, int value) {
        String prefKey = "";
        switch (key) {
            case 12:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 125);
                break;
            case 23:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 66);
                break;
            default:
                return;
        }
        PrefsStore.putInt(prefKey, value);
    }

    /**
     * Yields 0 in three cases: an unknown key, a name with no stored value, or an exception while
     * building the name or reading, after its stack trace is printed.
     */
    public static int getIntPref(int key) {
        String prefKey = "";
        try {
            switch (key) {
                case 12:
                    prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 76);
                    break;
                case 23:
                    prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 15);
                    break;
                default:
                        return 0;
            }
            return PrefsStore.getInt(prefKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Accepts keys 19 to 22, 24 and 25; any other key returns without writing.
     */
    public static void saveBytes(int key, byte[] value) {
        String prefKey = "";
        switch (key) {
            case 19:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                break;
            case 20:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 141);
                break;
            case 21:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 179);
                break;
            case 22:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 132);
                break;
            case 24:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 147);
                break;
            case 25:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 4);
                break;
            default:
                return;
        }
        // The bytes are kept as a hex string because the store is written here only through
        // putString.
        String convertedValue = DeviceInfo.bytesToHex(value);
        PrefsStore.putString(prefKey, convertedValue);
    }

    /**
     * For known keys a missing entry reads as "", and hexToBytes decides what that becomes;
     * unknown keys give a new empty array.
     */
    public static byte[] loadBytes(int key) {
        String prefKey = "";
        switch (key) {
            case 19:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 238);
                break;
            case 20:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 186);
                break;
            case 21:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 79);
                break;
            case 22:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 198);
                break;
            case 24:
                prefKey = HexDecryptUtils.decrypt(new byte[]{}, 176);
                break;
            case 25:
                prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 57);
                break;
            default:
                return "".getBytes();
        }
        String hex = PrefsStore.getString(prefKey, "");
        return DeviceInfo.hexToBytes(hex);
    }

}
