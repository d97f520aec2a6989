// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the base of an ad object that requests ads for a position.
package com.qq.e.comm.plugin.ad;

public class AdBase {
    private final String posId;
    private final AdType adType;
    private final int status;

    public AdBase(String posId, AdType adType, int status) {
        this.posId = posId;
        this.adType = adType;
        this.status = status;
    }

    public String getPosId() {
        return posId;
    }

    public boolean needsExtraFlag() {
        return adType == AdType.SPLASH;
    }

    public int getAdTypeCode() {
        return adType.getCode();
    }

    public int getStatus() {
        return status;
    }
}
