// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): a parsed ad; its values are kept as JSON.
package com.qq.e.comm.plugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo extends JSONObject {
    private Object set(String name, Object value) {
        try {
            put(name, value);
        } catch (JSONException ignored) {
        }
        return value;
    }

    public void setAppInfo(AppInfo appInfo) {
        set("appInfo", appInfo);
    }

    public void setUrl(String url) {
        set("url", url);
    }

    public void setIntervalSeconds(int seconds) {
        set("intervalSeconds", seconds);
    }

    public void setExpireTime(long time) {
        set("expireTime", time);
    }

    public void setScore(double score) {
        set("score", Double.isNaN(score) ? null : score);
    }

    public void setTitle(String title) {
        set("title", title);
    }

    public void setDescription(String description) {
        set("description", description);
    }

    public void setPackageName(String packageName) {
        set("packageName", packageName);
    }

    public void setFileSize(long size) {
        set("fileSize", size);
    }

    public void setApkUrl(String apkUrl) {
        set("apkUrl", apkUrl);
    }

    public String getApkId() {
        return optString("packageName", null);
    }
}
