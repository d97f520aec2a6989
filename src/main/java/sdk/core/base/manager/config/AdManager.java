/*
 * Wraps the remote config JSON: parse returns null on malformed text, and getString falls back to
 * def when the key is absent.
 */
package sdk.core.base.manager.config;

import org.json.JSONException;
import org.json.JSONObject;

// The remote config: a JSON object of named values.
public class AdManager {
    private final JSONObject values;

    private AdManager(JSONObject values) {
        this.values = values;
    }

    public static AdManager parse(String text) {
        try {
            return new AdManager(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getString(String key, String def) {
        // optString also turns a value that is not a string into text; for example 5 becomes "5".
        return values.optString(key, def);
    }
}
