// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an ad position (posId and ad kind).
package com.qq.e.comm.plugin.ad;

public class PositionInfo {
    private final String posId;
    private final AdType adType;

    public PositionInfo(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
