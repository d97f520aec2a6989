/*
 * Turns a native AdRequest into the banner loader's request model, using url as the placement id
 * and value as the ad count, and bridges both callback outcomes to the request's listener before
 * handing it to AdRequestManager.
 */
package app2.core.core.core.core.server.loader;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import app2.ads.banner.internal.stub.loader.AdRequestCallback;
import app2.ads.banner.internal.stub.loader.request.AdRequestManager;
import app2.ads.banner.internal.stub.util.error.AdError;
import app2.core.core.core.core.server.request.AdRequest;

// Native ad requests go through the same request manager as the banner's.
public final class AdRequester {
    private static final AdRequester INSTANCE = new AdRequester();

    public static AdRequester getInstance() {
        return INSTANCE;
    }

    public void requestAd(final AdRequest request) {
        app2.ads.banner.internal.stub.loader.model.AdRequest r = new app2.ads.banner.internal.stub.loader.model.AdRequest();
        r.placementId = request.url;
        // value has to be a decimal count: "3" asks for three ads, while a null or non-numeric
        // value throws NumberFormatException before anything is queued.
        r.adCount = Integer.parseInt(request.value);
        r.callback = new AdRequestCallback() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> ads) {
                request.listener.onSuccess(ads);
            }

            @Override
            public void onAdError(AdError error) {
                request.listener.onFailure(error);
            }
        };
        AdRequestManager.getInstance().loadAd(r);
    }
}
