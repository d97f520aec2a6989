package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdView;

// Stand-in for the mediation SDK's loaded full-screen interstitial (not rebuilt): a full-screen placeholder
// that reports show, click and close through the listener.
public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private final String slotId;
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    MMFullScreenInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener l) {
        listener = l;
    }

    public void showAd(Activity activity) {
        view = MMAdView.create(activity, slotId, v -> listener.onAdClicked(this), v -> {
            MMAdView.remove(view);
            listener.onAdClosed(this);
        });
        MMAdView.showFullScreen(activity, view);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (view != null) {
            MMAdView.remove(view);
        }
    }
}
