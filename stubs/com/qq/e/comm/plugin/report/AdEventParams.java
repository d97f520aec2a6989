// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the ad a report is about.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class AdEventParams {
    private String posId;
    private AdType adType;
    private String adKey;
    private JSONObject adData;

    public static AdEventParams from(AdItem adItem) {
        AdEventParams params = new AdEventParams();
        if (adItem != null) {
            params.setPosId(adItem.getPosId());
            params.setAdType(adItem.getAdType());
            params.setAdKey(adItem.getKey());
        }
        return params;
    }

    public AdEventParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdEventParams setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public AdEventParams setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    public AdEventParams setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }

    @Override
    public String toString() {
        return "{posId=" + posId + ", adType=" + adType + ", adKey=" + adKey + "}";
    }
}
