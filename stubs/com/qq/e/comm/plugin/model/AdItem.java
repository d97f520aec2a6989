// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): one ad of a load, made from the ad's JSON (fields under the getters' names).
package com.qq.e.comm.plugin.model;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdType;

import org.json.JSONObject;

public class AdItem {
    protected final String posId;
    protected final AdType adType;
    protected final JSONObject json;
    private int channel;

    public AdItem(String posId, AdType adType, JSONObject json) {
        this.posId = posId;
        this.adType = adType;
        this.json = json != null ? json : new JSONObject();
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getType() {
        return adType != null ? adType.getCode() : 0;
    }

    public String getKey() {
        return json.optString("key");
    }

    public String getAppId() {
        return json.optString("appId");
    }

    public String getClickUrl() {
        return json.optString("clickUrl");
    }

    public String getExposureUrl() {
        return json.optString("exposureUrl");
    }

    public String getReportUrl() {
        return json.optString("reportUrl");
    }

    public boolean isReportable() {
        return !TextUtils.isEmpty(getReportUrl());
    }

    public AdPolicy getPolicy() {
        JSONObject policy = json.optJSONObject("policy");
        return policy != null ? new AdPolicy(policy) : null;
    }

    public AdExtraInfo getExtraInfo() {
        JSONObject extra = json.optJSONObject("extraInfo");
        if (extra == null) {
            return null;
        }
        AdExtraInfo info = new AdExtraInfo();
        info.name = extra.optString("name", null);
        info.value = extra.optString("value", null);
        return info;
    }

    public long getTimestamp() {
        return json.optLong("timestamp");
    }

    public boolean hasTimestamp() {
        return json.has("timestamp");
    }

    public int getExpireMinutes() {
        return json.optInt("expireMinutes");
    }

    public String getConfigScope() {
        return json.optString("configScope", null);
    }

    public int getAdCategory() {
        return json.optInt("adCategory");
    }

    public int getActionType() {
        return json.optInt("actionType");
    }

    public boolean isAppAd() {
        return json.has("appInfo");
    }

    public AppInfo getAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(json.optJSONObject("appInfo") != null ? json.optJSONObject("appInfo").optString("packageName") : null);
        return appInfo;
    }

    public boolean isDspAd() {
        return json.optBoolean("dsp");
    }

    public String getSceneJson() {
        return json.optString("scene", null);
    }

    public String getServiceKey() {
        return posId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
