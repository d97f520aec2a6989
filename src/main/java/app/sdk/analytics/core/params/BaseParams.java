/*
 * Builds a new JSON envelope for each event upload from the application context: the package name,
 * the versionName from PackageManager and an empty "events" array that the caller fills. The
 * singleton holds no state, so each call returns a separate object.
 */
package app.sdk.analytics.core.params;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.router.AppContext;

// The envelope of an event upload: the app's name and version, and an empty events array.
public class BaseParams {
    private static final BaseParams instance = new BaseParams();

    public static BaseParams model() {
        return instance;
    }

    /**
     * Returns the whole envelope, not a name; a NameNotFoundException from the package lookup is
     * passed on to the caller.
     */
    public JSONObject getAppName() throws JSONException, PackageManager.NameNotFoundException {
        Context context = AppContext.getAppContext();
        JSONObject envelope = new JSONObject();
        envelope.put("package", context.getPackageName());
        envelope.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        envelope.put("events", new JSONArray());
        return envelope;
    }
}
