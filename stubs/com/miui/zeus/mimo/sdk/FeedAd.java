// Stand-in for the mimo ad SDK's feed ad type: only its interaction listener.
package com.miui.zeus.mimo.sdk;

public class FeedAd {
    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClick();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onRenderFail(int code, String message);
    }
}
