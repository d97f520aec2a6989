/*
 * Serializes package name, version code, OS release and device model into one JSON string, using
 * the application context held by AppContextProvider.
 */
package app2.sdk.ads.internal.core.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import app2.sdk.core.base.common.util.AppContextProvider;
import app2.sdk.core.internal.common.util.device.EmptyStub;

// The client info header of a server request: package, version and device, as JSON.
public final class AppInfo {
    public static String getInfo() {
        try {
            Context context = AppContextProvider.getContext();
            JSONObject info = new JSONObject();
            info.put("packageName", context.getPackageName());
            info.put("versionCode", EmptyStub.getAppVersionCode(context));
            info.put("os", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            return info.toString();
        } catch (Exception e) {
            // Any failure, such as a null context, gives an empty string rather than an exception.
            return "";
        }
    }
}
