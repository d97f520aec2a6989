/*
 * Builds a JSON object holding the app's package name plus each extra; a null map yields just the
 * package name.
 */
package app2.sdk.ads.core.internal.util.common;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

// The extras of a request as JSON, with the app's package.
public final class ParamsBuilder {
    public static JSONObject build(Context context, Map<String, String> extras) throws Exception {
        JSONObject json = new JSONObject();
        json.put("packageName", context.getPackageName());
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                // An extra keyed packageName replaces the package put before it, since
                // JSONObject.put overwrites existing keys.
                json.put(e.getKey(), e.getValue());
            }
        }
        return json;
    }
}
