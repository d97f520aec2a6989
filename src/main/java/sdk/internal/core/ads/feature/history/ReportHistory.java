package sdk.internal.core.ads.feature.history;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

// The activations already reported (slot, package, ad): each is reported once.
public class ReportHistory {
    private final Set<String> reported = new HashSet<>();

    public ReportHistory(Context context) {
    }

    public synchronized boolean isSameAd(String slotId, String packageName, String adId) {
        return !reported.add(slotId + "/" + packageName + "/" + adId);
    }
}
