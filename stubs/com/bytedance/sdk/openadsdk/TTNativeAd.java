package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

// Stand-in for the bytedance ad SDK's native ad (outside code, not rebuilt): its creative and the interaction
// callbacks it sends.
public interface TTNativeAd {
    TTImage getIcon();

    List<TTImage> getImageList();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
