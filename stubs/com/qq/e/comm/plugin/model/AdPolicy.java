// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an ad's delivery policy (time window, target package).
package com.qq.e.comm.plugin.model;

import org.json.JSONObject;

public class AdPolicy {
    private final JSONObject json;

    public AdPolicy(JSONObject json) {
        this.json = json;
    }

    public boolean isContentAd() {
        return json.optBoolean("content");
    }

    public int getStartTime() {
        return json.optInt("startTime");
    }

    public int getEndTime() {
        return json.optInt("endTime");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }
}
