package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

// Stand-in for the mediation SDK's loaded reward video (not rebuilt): shows a full-screen placeholder; the
// "video" ends after VIDEO_MILLIS, which earns the reward; the close button closes it at any time.
public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;

    public interface RewardVideoAdInteractionListener {
        void onAdClosed(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);
    }

    private final String slotId;
    private final MMAdConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private View view;

    MMRewardVideoAd(String slotId, MMAdConfig config) {
        this.slotId = slotId;
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener l) {
        listener = l;
    }

    public void showAd(Activity activity) {
        final Runnable complete = () -> {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward(config.rewardName, config.rewardCount));
        };
        view = MMAdView.create(activity, slotId, v -> listener.onAdClicked(this), v -> {
            handler.removeCallbacks(complete);
            MMAdView.remove(view);
            listener.onAdClosed(this);
        });
        MMAdView.showFullScreen(activity, view);
        listener.onAdShown(this);
        // Completion and reward come from a fixed VIDEO_MILLIS timer here, while the real SDK
        // reports them when the served video actually finishes playing.
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            MMAdView.remove(view);
        }
    }
}
