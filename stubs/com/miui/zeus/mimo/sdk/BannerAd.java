// Stand-in for the mimo ad SDK's banner ad type: only its listener interfaces (what the project implements and calls).
package com.miui.zeus.mimo.sdk;

public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdDismiss();

        void onAdClick();

        void onRenderFail(int code, String message);

        void onRenderSuccess();
    }
}
