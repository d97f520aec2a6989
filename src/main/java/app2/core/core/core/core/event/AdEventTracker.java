/*
 * Forwards ad events to the analytics EmptyStub.trackAd with the event name, the ad, this
 * tracker's tag, ad.getUpId(), the current time and a detail string. The four convenience methods
 * all funnel into the three-argument track.
 */
package app2.core.core.core.core.event;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics.EmptyStub;

// Tracks an ad's events (view, click, close) to the analytics, under the tracker's tag.
public class AdEventTracker<T extends BaseAdInfo> {
    public final Context context;
    public final String tag;

    public AdEventTracker(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public void track(AdEvent event, T ad, Object detail) {
        // A null ad drops the event; a null detail is sent as an empty string, otherwise as its
        // toString.
        if (ad != null) {
            EmptyStub.trackAd(event.name(), ad, tag, ad.getUpId(), System.currentTimeMillis(), detail == null ? "" : detail.toString());
        }
    }

    public void track(AdEvent event, T ad) {
        track(event, ad, null);
    }

    public void trackEvent(AdEvent event, T ad) {
        track(event, ad, null);
    }

    public void trackInteraction(AdEvent event, T ad, Object touch) {
        track(event, ad, touch);
    }

    public void trackWithView(AdEvent event, T ad, Object viewInfo) {
        track(event, ad, viewInfo);
    }
}
