/*
 * Reads a JSON response envelope: the constructor takes a status code, defaulting to -1, a
 * message, defaulting to empty, and a count, defaulting to 0, then hands the whole object to
 * parseExtra. A missing code therefore counts as failure, since isSuccess needs exactly 0.
 */
package app2.sdk.ads.internal.core.server.api;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkBridge {
    public int code = -1;
    public String message;
    public int count = 0;

    public SdkBridge(String str) throws JSONException {
        // Malformed text throws JSONException to the caller.
        JSONObject jSONObject = new JSONObject(str);
        code = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 61), -1);
        message = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 165), "");
        this.count = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 148), 0);
        // This runs during the superclass constructor, before subclass field initializers, so an
        // initializer would overwrite what parseExtra sets.
        parseExtra(jSONObject);
    }

    public abstract boolean isValid();

    public abstract void parseExtra(JSONObject jSONObject);

    public final boolean isSuccess() {
        return code == 0;
    }

    public final String getMessage() {
        return message;
    }

    public final int getCount() {
        return count;
    }
}
