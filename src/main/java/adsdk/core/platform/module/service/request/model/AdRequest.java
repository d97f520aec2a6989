package adsdk.core.platform.module.service.request.model;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.platform.module.service.common.error.AdError;

// One ad request: the position and its type ("0", "1"), and who hears the answer.
public class AdRequest {
    public String positionId;
    public String positionType;
    public int adCount;
    public Listener listener;

    public interface Listener {
        void onAdLoaded(List<BaseAdInfo> ads);

        void onAdError(AdError error);
    }
}
