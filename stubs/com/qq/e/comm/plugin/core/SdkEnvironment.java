// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the process-wide SDK context and the remote config handed to init.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.sdk.config.ConfigReader;

import org.json.JSONObject;

public class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();
    private Context context;
    private ConfigReader config = new ConfigReader(null);
    private final AppInfo appInfo = new AppInfo();
    private final Clock clock = new Clock();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject config) {
        this.context = context.getApplicationContext();
        this.config = new ConfigReader(config);
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public ConfigReader getConfig() {
        return config;
    }

    public ConfigReader getSettings() {
        return config;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Clock getClock() {
        return clock;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public class AppInfo {
        public String getPackageName() {
            return context != null ? context.getPackageName() : null;
        }

        public String getPsKey() {
            return config.getString("psKey");
        }

        public String getCacheSuffix() {
            return config.getString("cacheSuffix", "");
        }
    }

    public static class Clock {
        public int getCurrentTime() {
            return (int) (System.currentTimeMillis() / 1000);
        }
    }

    public static class DeviceInfo {
        private String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}
