package com.bytedance.sdk.openadsdk;

// Stand-in for the bytedance ad SDK's draw (full-screen video feed) ad (outside code, not rebuilt).
public interface TTDrawFeedAd extends TTNativeAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
