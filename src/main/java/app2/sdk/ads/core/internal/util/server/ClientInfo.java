/*
 * Builds three separate JSON objects for a request: app identity from the package and the helper's
 * version name and code, device details from the helper and Build.MODEL, and a base object of
 * locale and current time. Each call makes a fresh object and passes on any JSONException from
 * put.
 */
package app2.sdk.ads.core.internal.util.server;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app2.sdk.core.internal.common.util.device.EmptyStub;

// App, device and base info objects of a server request.
public final class ClientInfo {
    public static JSONObject getAppInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packageName", context.getPackageName());
        json.put("version", EmptyStub.getAppVersionName(context));
        json.put("versionCode", EmptyStub.getAppVersionCode(context));
        return json;
    }

    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("os", EmptyStub.getOsVersion(context));
        json.put("model", Build.MODEL);
        json.put("screenWidth", EmptyStub.getScreenWidth(context));
        json.put("screenHeight", EmptyStub.getScreenHeight(context));
        json.put("language", EmptyStub.getLanguage());
        return json;
    }

    public static JSONObject getBaseInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("locale", EmptyStub.getLocale());
        // The time is epoch milliseconds at the moment of the call, so each base object is stamped
        // fresh.
        json.put("time", System.currentTimeMillis());
        return json;
    }
}
