/*
 * Callback pair for an ad load: the loaded ad list on success, or an AdError on failure.
 */
package app2.ads.banner.internal.stub.loader;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import app2.ads.banner.internal.stub.util.error.AdError;

public interface AdRequestCallback {
    void onAdLoaded(List<BaseAdInfo> ads);

    void onAdError(AdError error);
}
