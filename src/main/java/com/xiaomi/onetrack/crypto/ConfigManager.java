/*
 * Supplies a pair of identifier strings from a configuration JSON that is kept in memory, stored
 * encrypted through a KeyStore-backed cipher in ConfigPrefs, and fetched from the server when
 * neither copy exists. getDeviceIds drives the flow: getConfig tries the in-memory field, then the
 * stored copy via readCachedConfig, and finally fetchConfig. fetchConfig sends an RSA-wrapped
 * random AES key, decrypts the server's reply with that key, then updates both the in-memory field
 * and the stored copy, so later calls skip the network.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String CONFIG_KEY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 211);
    private static final String TOKEN_KEY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 226);
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String DEVICE_ID_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 58);
    private static final String APP_ID_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 87);
    /**
     * Filled lazily by getConfig or fetchConfig; null means no config has been loaded yet in this
     * process.
     */
    private JSONObject cachedConfig = null;
    /**
     * Reused on every getDeviceIds call, so callers get the same array instance and see it
     * overwritten by the next call.
     */
    private String[] deviceIds = new String[2];
    private Context context = AppContext.getContext();

    /**
     * Holds the single instance; class-initialization rules create it once, on the first
     * getInstance call, without explicit locking.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Logs only when debug logging is on, and picks the message by whether both identifiers are
     * non-empty.
     */
    private void logIds() {
        if (Logger.debugEnabled) {
            if (!TextUtils.isEmpty(deviceIds[0]) && !TextUtils.isEmpty(deviceIds[1])) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 193));
            } else {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 127));
            }
        }
    }

    /**
     * Lookup order is memory, then the stored copy, then the network; a stored copy is promoted
     * into the field so its decryption runs at most once per successful load.
     */
    private JSONObject getConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }
        // fetchConfig may itself return null when the request or the decryption fails.
        return config == null ? this.fetchConfig() : config;
    }

    /**
     * Any failure, such as a KeyStore error or malformed JSON, is printed and turned into null,
     * which makes getConfig fall back to fetching.
     */
    private JSONObject readCachedConfig() {
        try {
            String data = ConfigPrefs.getEncryptedConfig();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            String json = KeyStoreCipher.decryptWithKeyStore(context, data);
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent callers don't interleave writes to the shared array; a
     * missing config yields empty strings rather than null.
     */
    public synchronized String[] getDeviceIds() {
        JSONObject config = getConfig();
        deviceIds[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 195)) : "";
        deviceIds[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 233)) : "";
        logIds();
        return deviceIds;
    }

    /**
     * Returns EMPTY_CONFIG when the compatibility check passes, and otherwise the in-memory field,
     * which stays as it was (possibly null) if any step fails.
     */
    public JSONObject fetchConfig() {
        try {
            byte[] encoded = new byte[25];
            encoded[0] = 108;
            encoded[1] = 47;
            encoded[2] = 75;
            encoded[3] = 82;
            encoded[4] = 52;
            encoded[5] = 52;
            encoded[6] = 98;
            encoded[7] = 121;
            encoded[8] = 117;
            encoded[9] = 100;
            encoded[10] = 121;
            encoded[11] = 108;
            encoded[12] = 54;
            encoded[13] = 73;
            encoded[14] = 110;
            encoded[15] = 110;
            encoded[16] = 104;
            encoded[17] = 117;
            encoded[18] = 71;
            encoded[19] = 69;
            encoded[20] = 57;
            encoded[21] = 103;
            encoded[22] = 61;
            encoded[23] = 61;
            encoded[24] = 10;
            if (CompatUtils.check(Base64DecryptUtils.decrypt(encoded, 196))) {
                return EMPTY_CONFIG;
            }
            // A fresh key is generated for each request and leaves the device only RSA-encrypted;
            // the local copy is kept to decrypt the response below.
            byte[] keyBytes = AesCipher.generateRandomKey();
            String keyBase64 = Base64Util.encode(RsaEncryptor.encryptWithDefaultKey(keyBytes));
            Map<String, String> postParams = new HashMap<>();
            postParams.put(HexDecryptUtils.decrypt(new byte[]{}, 23), keyBase64);

            String responseStr = HttpHelper.post(AppInfoProvider.getInstance().getConfigUrl(), postParams, true);
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject responseJson = new JSONObject(responseStr);
                int code = responseJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 163));
                JSONObject data = responseJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 34));
                // Only a zero code with a data object is accepted, and both fields must be
                // non-empty before anything is cached or stored.
                if (code == 0 && data != null) {
                    String encryptedConfig = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    String token = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 110));
                    if (!TextUtils.isEmpty(encryptedConfig) && !TextUtils.isEmpty(token)) {
                        byte[] aesKeyEncrypted = Base64Util.decode(encryptedConfig);
                        byte[] aesKeyDecrypted = AesCipher.decrypt(aesKeyEncrypted, keyBytes);
                        // now decrypted
                        String decryptedConfig = Base64Util.encode(aesKeyDecrypted);
                        JSONObject configData = new JSONObject();
                        configData.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), decryptedConfig);
                        configData.put(HexDecryptUtils.decrypt(new byte[]{}, 114), token);

                        cachedConfig = configData;
                        // The fetch time is recorded alongside the encrypted copy.
                        ConfigPrefs.setEncryptedConfig(KeyStoreCipher.encryptWithKeyStore(context, configData.toString()));
                        ConfigPrefs.setConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged rather than thrown, so callers get the current in-memory field
            // instead of an exception.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 49) + e.toString());
        }
        return cachedConfig;
    }


}
