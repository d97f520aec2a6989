package com.xiaomi.ad.mediation.nativead;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the mediation SDK's native ad base (not rebuilt): an adapter's notify calls reach the app's
// listener; tracked interactions are kept in order.
public class MMNativeAd {
    public interface NativeAdInteractionListener {
        void onAdClicked(MMNativeAd ad);

        void onAdShown(MMNativeAd ad);
    }

    public final AdInternalConfig config;
    public final List<String> trackedActions = new ArrayList<>();
    private NativeAdInteractionListener listener;

    public MMNativeAd(Context context, AdInternalConfig config) {
        this.config = config;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void notifyAdClicked() {
        if (listener != null) listener.onAdClicked(this);
    }

    public void notifyAdShown() {
        if (listener != null) listener.onAdShown(this);
    }

    public void trackInteraction(String action) {
        trackedActions.add(action);
    }
}
