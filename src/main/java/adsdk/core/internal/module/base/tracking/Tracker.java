package adsdk.core.internal.module.base.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.core.common.base.shared.util.AdLogger;

// Reports an ad's events (view, click, close) under the tracker's tag.
public class Tracker<T> {
    public final Context context;
    public final String tag;

    public Tracker(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public void track(AdEvent event, T ad) {
        AdLogger.w(tag, event + " " + ad);
    }

    public void reportEvent(AdEvent event, T ad) {
        track(event, ad);
    }

    // An event with where on the ad it happened.
    public void reportWithView(AdEvent event, T ad, String viewEventInfo) {
        AdLogger.w(tag, event + " " + ad + " at " + viewEventInfo);
    }
}
