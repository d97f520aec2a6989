package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

// Stand-in for the mediation SDK's reward-video loader (not rebuilt): a load hands back a video ad made from the request.
public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String slotId;

    public MMAdRewardVideo(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                listener.onRewardVideoAdLoadError(new MMAdError(-100, "no slot"));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(slotId, config));
            }
        });
    }
}
