/*
 * Name/value pair built on Android's Pair that rejects a null name or value at construction. url()
 * returns the name and executor() the value; the HTTP client uses pairs for headers and form
 * fields.
 */
package app2.sdk.ads.core.base.net.http;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * @Description name-value
 */

public class AdManager extends Pair<String, String> {

    public AdManager(String name, String value) {
        super(name, value);
        if (name == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 85));
        }
        if (value == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 207));
        }
    }

    public String executor() {
        return second;
    }

    public String url() {
        return first;
    }
}
