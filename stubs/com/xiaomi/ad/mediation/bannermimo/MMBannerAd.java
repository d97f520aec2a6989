package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

// Stand-in for the mediation SDK's loaded banner (not rebuilt): show puts a placeholder creative of the
// requested size into the request's container.
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdClicked();

        void onAdDismissed();
    }

    private final String slotId;
    private final MMAdConfig config;

    MMBannerAd(String slotId, MMAdConfig config) {
        this.slotId = slotId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        final ViewGroup container = config.getBannerContainer();
        if (config.getActivity() == null || config.viewWidth <= 0 || config.viewHeight <= 0) {
            listener.onAdRenderFail(-200, "bad view size");
            return;
        }
        final View[] ad = new View[1];
        ad[0] = MMAdView.create(config.getActivity(), slotId, v -> listener.onAdClicked(), v -> {
            MMAdView.remove(ad[0]);
            listener.onAdDismissed();
        });
        container.addView(ad[0], new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdShow();
    }
}
