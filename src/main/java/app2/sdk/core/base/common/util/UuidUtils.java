package app2.sdk.core.base.common.util;

import java.util.UUID;

public final class UuidUtils {

    // Returns a fresh random UUID string passed through the encryptor.
    public static String randomEncryptedUuid() {
        String uuid = UUID.randomUUID().toString();
        return StringEncryptor.encrypt(uuid);
    }
}
