// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an ad's app facts; its values are kept as JSON.
package com.qq.e.comm.plugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends JSONObject {
    private void set(String name, Object value) {
        try {
            put(name, value);
        } catch (JSONException ignored) {
        }
    }

    public void setName(String name) {
        set("name", name);
    }

    public void setVersion(String version) {
        set("version", version);
    }

    public void setSize(long size) {
        set("size", size);
    }

    public void setDeveloper(String developer) {
        set("developer", developer);
    }

    public void setPermissions(String permissions) {
        set("permissions", permissions);
    }

    public void setPrivacyUrl(String privacyUrl) {
        set("privacyUrl", privacyUrl);
    }

    public void setPackageName(String packageName) {
        set("packageName", packageName);
    }

    public String getPackageName() {
        return optString("packageName", null);
    }
}
