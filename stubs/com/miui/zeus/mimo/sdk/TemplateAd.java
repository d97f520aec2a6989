// Stand-in for the mimo ad SDK's template ad type (not rebuilt): the load and interaction listeners that the
// project's template loader and renderer report to.
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }
}
