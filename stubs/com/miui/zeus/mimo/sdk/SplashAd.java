// Stand-in for the mimo ad SDK's splash ad: its listener type, through which the project's splash loader and
// renderer report.
package com.miui.zeus.mimo.sdk;

public class SplashAd {
    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int code, String message);

        void onAdLoaded();

        void onAdRenderFailed();
    }
}
