// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): reads the SDK config (a JSON object); a placement's own value stands under its posId.
package com.qq.e.comm.plugin.sdk.config;

import org.json.JSONObject;

public class ConfigReader {
    private final JSONObject values;

    public ConfigReader(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    public int getInt(String key, int defaultValue) {
        return values.optInt(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public int getInt(String key, String posId, int defaultValue) {
        JSONObject placement = posId != null ? values.optJSONObject(posId) : null;
        return placement != null && placement.has(key) ? placement.optInt(key, defaultValue) : getInt(key, defaultValue);
    }

    public int getPlacementInt(String key, String posId, int defaultValue) {
        return getInt(key, posId, defaultValue);
    }

    public int getPlacementInteger(String key, String posId, int defaultValue) {
        return getInt(key, posId, defaultValue);
    }

    public int getIntForPos(String posId, String key, int defaultValue) {
        return getInt(key, posId, defaultValue);
    }

    public String getString(String key) {
        return values.optString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return values.optString(key, defaultValue);
    }

    public String getString(String key, String posId, String defaultValue) {
        JSONObject placement = posId != null ? values.optJSONObject(posId) : null;
        return placement != null && placement.has(key) ? placement.optString(key) : getString(key, defaultValue);
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    public boolean isServiceStateCheckEnabled() {
        return values.optInt("serviceStateCheck", 0) == 1;
    }

    public PackageInfo getPackageInfo() {
        return new PackageInfo(values.has("pkgId") ? values.optInt("pkgId") : null);
    }

    public static class PackageInfo {
        private final Integer id;

        PackageInfo(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }
    }
}
