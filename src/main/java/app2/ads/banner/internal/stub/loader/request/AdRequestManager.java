package app2.ads.banner.internal.stub.loader.request;

import com.miui.zeus.mimo.sdk.server.AdServer;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import app2.ads.banner.internal.stub.loader.model.AdRequest;
import app2.ads.banner.internal.stub.util.error.AdError;
import app2.sdk.core.base.common.util.AppContextProvider;
import app2.sdk.core.base.common.util.AppExecutors;

// Sends ad requests to the ad server off the caller's thread; an empty answer is "no ad" (2001).
public final class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(final AdRequest request) {
        AppExecutors.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<BaseAdInfo> ads = AdServer.request(AppContextProvider.getContext(), request.placementId, request.adCount);
                if (ads.isEmpty()) {
                    request.callback.onAdError(new AdError(MimoAdError.ERROR_2001));
                } else {
                    request.callback.onAdLoaded(ads);
                }
            }
        });
    }
}
