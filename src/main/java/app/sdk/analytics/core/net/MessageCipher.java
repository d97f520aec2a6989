/*
 * Supplies the event uploader's table name, upload url and network and sync checks, and encrypts
 * payloads with AES under a random key drawn when the singleton is built at class load. The key is
 * kept only in memory, so it changes with each process start. getSessionKey exposes it
 * Base64-encoded, so whoever receives a payload can decrypt what encrypt produced in the same
 * process.
 */
package app.sdk.analytics.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.config.ConfigHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.sdk.common.config.remote.ConfigManager;

// The event uploader's settings and payload cipher: AES under a session key made at start.
public class MessageCipher {
    private static final MessageCipher cipher = new MessageCipher();
    /**
     * 16 bytes makes an AES-128 key.
     */
    private final byte[] key = new byte[16];

    private MessageCipher() {
        new SecureRandom().nextBytes(key);
    }

    public static MessageCipher getCipher() {
        return cipher;
    }

    public byte[] encrypt(String text) throws GeneralSecurityException {
        // PKCS5 padding rounds the UTF-8 length up to the next multiple of 16 and always adds at
        // least one byte: 20 bytes encrypt to 32, and exactly 16 also to 32.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public String getSessionKey() {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public String getTableName() {
        return "events";
    }

    // The upload address: the manifest setting "analytics_url".
    public String getUrl() {
        return ConfigHelper.readValue("analytics_url");
    }

    /**
     * Only connection state counts, so any connected network type allows an upload; a missing
     * ConnectivityManager reads as not allowed.
     */
    public boolean isNetworkAllowed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Synced means the remote config has delivered an app id.
     */
    public boolean isSynced() {
        return ConfigManager.getInstance().getAppId() != null;
    }
}
