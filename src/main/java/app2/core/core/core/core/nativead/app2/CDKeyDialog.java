/*
 * Loads one native ad through a shared requester and reports the outcome to an ad SDK load
 * listener. loadAd stores the listener, builds a request of type 1 carrying the given url and the
 * value "1", and submits it. The callback wraps each result in a Runnable that routes success to
 * handleResult and failure to notifyFailure. handleResult takes the first ad info, passes its DSP
 * weights to the listener, stores the info in the AdManager executor and wraps it in an EmptyStub.
 * registerView and release then act on that same executor.
 */
package app2.core.core.core.core.nativead.app2;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.internal.module.base.nativead.manager.AdManager;
import app2.core.core.core.core.server.AdCallback;
import app2.core.core.core.core.server.loader.AdRequester;
import app2.core.core.core.core.server.request.AdRequest;
import app.core.common.base.shared.util.AdLogger;
import app2.ads.banner.internal.stub.util.error.AdError;

public class CDKeyDialog {
    /**
     * Created with the object, so release's null check only matters if this public field is
     * reassigned to null.
     */
    public AdManager executor = new AdManager();
    /**
     * Assigned by loadAd; while null, success and failure results are dropped without any
     * callback.
     */
    public NativeAd.NativeAdLoadListener loadListener;

    public final void notifyFailure(AdError adError) {
        // Copied to a local so that the null check and the call use the same reference.
        NativeAd.NativeAdLoadListener nativeAdLoadListener = this.loadListener;
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

    public final void handleResult(List<BaseAdInfo> adInfo) {
        BaseAdInfo adInfo2;
        AdError adError;
        if (adInfo != null) {
            // Only index 0 is used, so a list of three ads reports just the first. A null list, an
            // empty list or a null first element all end in an ERROR_2001 failure.
            if (adInfo.size() > 0 && (adInfo2 = adInfo.get(0)) != null) {
                // Runs before onAdLoadSuccess, so the listener receives the weights before it
                // receives the ad.
                invokeDspWeight(adInfo2);
                this.executor.setAdInfo(adInfo2);
                EmptyStub emptyStub = new EmptyStub();
                emptyStub.setInfo(adInfo2);
                NativeAd.NativeAdLoadListener nativeAdLoadListener = this.loadListener;
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onAdLoadSuccess(emptyStub);
                    return;
                }
                // With no listener, the ad info is still stored in the executor, so registerView
                // can bind it.
                return;
            }
            adError = new AdError(MimoAdError.ERROR_2001);
        } else {
            adError = new AdError(MimoAdError.ERROR_2001);
        }

        notifyFailure(adError);
    }

    // Hands the DSP weights to the listener by reflection when the listener's class matches.
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        // A null weight list is logged and skipped, and the listener is not called for weights.
        if (adInfo.getDspWeight() == null) {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 207));
            return;
        }
        try {
            // The match is a substring test on the class's toString text, which puts "class "
            // before the class name.
            if (!this.loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
                return;
            }
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 54));
            Method method = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 142), JSONArray.class);
            method.setAccessible(true);
            // Any failure here, such as a missing class, a missing method or a null listener, is
            // caught below and only logged, so the load result is still delivered.
            method.invoke(this.loadListener, adInfo.getDspWeight());
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 166), e);
        }
    }

    public void loadAd(final String url, NativeAd.NativeAdLoadListener nativeAdLoadListener) {
        // A second loadAd call replaces the listener, so results from an earlier request still in
        // flight go to the newer listener.
        this.loadListener = nativeAdLoadListener;
        AdRequest dataItem = new AdRequest();
        dataItem.type = 1;
        dataItem.url = url;
        dataItem.value = String.valueOf(1);

        dataItem.listener = new AdCallback() {
            @Override
            public void onSuccess(final List<BaseAdInfo> AdInfo) {
                app.core.common.base.shared.util.CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(AdInfo);
                    }
                });
            }

            @Override
            public void onFailure(final AdError metricsDataError) {
                app.core.common.base.shared.util.CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(metricsDataError);
                    }
                });
            }
        };

        AdRequester.getInstance().requestAd(dataItem);
    }

    /**
     * Binds whatever ad info handleResult last stored in the executor. Before a successful load,
     * this class has set none.
     */
    public void registerView(View view, NativeAd.NativeAdInteractionListener nativeAdInteractionListener) {
        this.executor.bind(view, nativeAdInteractionListener);
    }

    public void release() {
        if (this.executor != null) {
            this.executor.release();
        }
    }
}
