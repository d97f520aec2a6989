/*
 * Wraps the ad server's parsed answer in final fields; callers check isSuccessful, where only code
 * 0 counts, before reading the ads or the extension.
 */
package adsdk.core.platform.module.service.request.model;

import org.json.JSONArray;
import org.json.JSONObject;

// The ad server's answer: a code (0 is success), a message, the ads and the extension settings.
public class AdResponse {
    public final int code;
    public final String message;
    public final JSONArray adInfos;
    public final JSONObject extension;

    public AdResponse(int code, String message, JSONArray adInfos, JSONObject extension) {
        this.code = code;
        this.message = message;
        // A null ad list becomes an empty array, so getAdInfos never returns null; extension is
        // kept as given and may be null.
        this.adInfos = adInfos == null ? new JSONArray() : adInfos;
        this.extension = extension;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONArray getAdInfos() {
        return adInfos;
    }

    public JSONObject getExtension() {
        return extension;
    }
}
