package sdk.internal.core.ads.feature.analytics;

import android.content.Context;

import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics.EmptyStub;

// Reports an app's activation from its popup to the ad analytics.
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void report(Context context, String adId, String packageName) {
        EmptyStub.track("activate", adId, packageName, System.currentTimeMillis(), "");
    }
}
