// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): a content ad, with the ad data it wraps.
package com.qq.e.comm.plugin.data;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class ExtendedAdData extends AdItem {
    private final AdItem adData;

    public ExtendedAdData(String posId, AdType adType, JSONObject json, AdItem adData) {
        super(posId, adType, json);
        this.adData = adData;
    }

    public String getVarietyShowId() {
        return json.optString("varietyShowId");
    }

    public String getContentId() {
        return json.optString("contentId");
    }

    public int getCategoryId() {
        return json.optInt("categoryId");
    }

    public boolean isPlaceholderDeliveryEnabled() {
        return json.optBoolean("placeholderDelivery");
    }

    public AdItem getAdData() {
        return adData;
    }
}
