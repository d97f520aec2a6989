// Stand-in for the mimo ad SDK's reward video ad type: only its interaction listener type.
package com.miui.zeus.mimo.sdk;

public class RewardVideoAd {
    public interface RewardVideoInteractionListener {
        void onAdShow();
    }
}
