/*
 * Copies an app2 request's placement, flag and count into the shared queue's request model, wraps
 * its callback in a queue listener, and enqueues it with CDKeyDialog. Loaded ads pass through
 * unchanged; a queue error is rebuilt as a MimoAdError from its code and message and then wrapped
 * in app2's AdError.
 */
package app2.ads.banner.internal.stub.loader.request;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import adsdk.core.platform.module.service.request.CDKeyDialog;
import app2.ads.banner.internal.stub.loader.model.AdRequest;
import app2.ads.banner.internal.stub.util.error.AdError;

// Hands app2's ad requests to the shared ad request queue and its answer back to the request's callback.
public final class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(final AdRequest request) {
        adsdk.core.platform.module.service.request.model.AdRequest queued = new adsdk.core.platform.module.service.request.model.AdRequest();
        queued.positionId = request.placementId;
        // The request flag travels as the queue's position type.
        queued.positionType = request.requestFlag;
        queued.adCount = request.adCount;
        queued.listener = new adsdk.core.platform.module.service.request.model.AdRequest.Listener() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> ads) {
                // request.callback is not null-checked, so a request has to carry a callback
                // before loadAd.
                request.callback.onAdLoaded(ads);
            }

            @Override
            public void onAdError(adsdk.core.platform.module.service.common.error.AdError error) {
                // The two wrappers let the callback receive app2's AdError type while carrying the
                // queue error's code and message.
                request.callback.onAdError(new AdError(new MimoAdError(error.getCode(), error.getMessage())));
            }
        };
        CDKeyDialog.getInstance().enqueue(queued);
    }
}
