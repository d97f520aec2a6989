/*
 * Parses a report response through the SdkBridge constructor and keeps its data object; validity
 * means only that data is present. fromJson is a plain factory for the constructor.
 */
package app2.sdk.ads.core.internal.server.model;

import org.json.JSONException;
import org.json.JSONObject;

import app2.sdk.ads.internal.core.server.api.SdkBridge;

// The report server's answer: the base response plus its data object.
public class HttpRequester extends SdkBridge {
    public JSONObject data;

    public HttpRequester(String json) throws JSONException {
        super(json);
    }

    public static HttpRequester fromJson(String json) throws JSONException {
        return new HttpRequester(json);
    }

    @Override
    public boolean isValid() {
        return data != null;
    }

    @Override
    public void parseExtra(JSONObject json) {
        // optJSONObject yields null for a missing or non-object data field, which then makes
        // isValid false.
        data = json.optJSONObject("data");
    }

    public JSONObject getData() {
        return data;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
