package com.xiaomi.ad.mediation.drawad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

// Stand-in for the mediation SDK's draw ad base (not rebuilt): an adapter's notify calls reach the app's listener.
public class MMDrawAd {
    public interface DrawAdInteractionListener {
        void onAdClick(MMDrawAd ad);

        void onAdShow(MMDrawAd ad);

        void onAdClickRetry(MMDrawAd ad);
    }

    public final AdInternalConfig config;
    private DrawAdInteractionListener listener;

    public MMDrawAd(Context context, AdInternalConfig config) {
        this.config = config;
    }

    public void setInteractionListener(DrawAdInteractionListener listener) {
        this.listener = listener;
    }

    public void notifyAdSelfViewClick() {
        if (listener != null) listener.onAdClick(this);
    }

    public void notifyAdRegisterViewClicked() {
        if (listener != null) listener.onAdClick(this);
    }

    public void notifyAdRegisterCreativeViewClicked() {
        if (listener != null) listener.onAdClick(this);
    }

    public void notifyAdClickRetry() {
        if (listener != null) listener.onAdClickRetry(this);
    }

    public void notifyAdShow() {
        if (listener != null) listener.onAdShow(this);
    }
}
