package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

// Stand-in for the mediation SDK's banner loader (not rebuilt): a load hands back one banner made from the request.
public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    private final String slotId;

    public MMAdBanner(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Builds the banner locally with no ad request, so a real load's network or no-fill failures
     * never occur.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty() || config.getBannerContainer() == null) {
                listener.onBannerAdLoadError(new MMAdError(-100, "no slot or container"));
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(slotId, config)));
            }
        });
    }
}
