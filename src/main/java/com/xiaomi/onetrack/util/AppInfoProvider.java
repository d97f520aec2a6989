package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event2.AppContext;

import org.json.JSONObject;

// Holds the app id and the server URLs of the pipeline. The URLs are settings: a run or a test
// points them at its own server (loopback).
public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    private volatile String configUrl = "http://127.0.0.1:8080/config";
    private volatile String uploadUrl = "http://127.0.0.1:8080/upload";
    private volatile JSONObject rule;

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public void setUrls(String configUrl, String uploadUrl) {
        this.configUrl = configUrl;
        this.uploadUrl = uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getAppId() {
        return AppContext.getAppId();
    }

    // The server's rule block is kept as it came (its keys are hidden in the code).
    public void updateConfig(JSONObject rule) {
        this.rule = rule;
    }
}
