package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

// Stand-in for the mediation SDK's splash (not rebuilt): a load puts a placeholder creative into the request's
// splash container; a tap is a click, its close button skips, and it is dismissed after SPLASH_MILLIS.
public class MMAdSplash {
    public static final long SPLASH_MILLIS = 5000;

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final String slotId;

    public MMAdSplash(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The placeholder is built locally without any ad request, so a real load's network or
        // no-fill errors never reach onError here.
        handler.post(() -> {
            final ViewGroup container = config.getSplashContainer();
            if (slotId == null || slotId.isEmpty() || container == null || config.getActivity() == null) {
                listener.onError(new MMAdError(-100, "no slot or container"));
                return;
            }
            final boolean[] over = new boolean[1];
            final View[] ad = new View[1];
            ad[0] = MMAdView.create(config.getActivity(), slotId, v -> listener.onAdClicked(), v -> {
                over[0] = true;
                MMAdView.remove(ad[0]);
                listener.onAdSkip();
            });
            container.addView(ad[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            handler.postDelayed(() -> {
                if (!over[0]) {
                    MMAdView.remove(ad[0]);
                    listener.onAdDismissed();
                }
            }, SPLASH_MILLIS);
        });
    }
}
