package app2.sdk.core.base.common.util;

import app2.sdk.core.internal.common.util.AdConfigProvider;

// One-way encryption of an id string (its digest).
public final class StringEncryptor {
    public static String encrypt(String text) {
        return AdConfigProvider.encodeUrl(text);
    }
}
