// Stand-in for the mimo ad SDK's native ad type: only its listener interfaces.
package com.miui.zeus.mimo.sdk;

public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
