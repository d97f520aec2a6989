/*
 * Loads one splash ad for a position and shows it in a ViewGroup the caller supplies. show clears
 * the container on the main thread, stores the listener and enqueues a one-ad AdRequest, whose
 * listener routes results to onListLoaded or to failLoad. onListLoaded passes the first ad to
 * loadImage, which uses the cached image if force has one and otherwise registers an
 * InfoDownloadCallback and prefetches the image. Once the image has a local path, notifyLoaded
 * calls onAdLoaded and hands the ad, container and listener to url.load. show has to run first,
 * because the later steps read executor and TASK_SLOTS.
 */
package adsdk.platform.sdk.internal.core.ad.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ad.sdk.core.lib.impl.cache.loader.AdLoader;
import adsdk.core.base.impl.module.splash.view.CDKeyDialog;
import adsdk.core.platform.module.service.common.error.AdError;
import adsdk.core.platform.module.service.request.model.AdRequest;
import app.core.common.base.shared.util.AdLogger;
import app.core.sdk.base.util.MainHandler;
import sdk.ads.core.lib.module.download.cache.AdLoaderImpl;

public class SplashAdController {
    /**
     * Set by show and null-checked before each callback, so with no listener the results are only
     * logged.
     */
    private SplashAd.SplashAdListener executor;
    private InfoDownloadCallback appContext;
    private AdLoader force = AdLoaderImpl.getInstance();
    private CDKeyDialog url = new CDKeyDialog();
    /**
     * Container passed to show; it is cleared on the main thread and later handed to url.load for
     * display.
     */
    private ViewGroup TASK_SLOTS;

    // Only the first ad of the response is shown
    private void onListLoaded(List<BaseAdInfo> list) {
        // A null or empty list and a null first element both end in ERROR_2001.
        if (list != null && list.size() > 0) {
            BaseAdInfo iConfig = list.get(0);
            if (iConfig != null) {
                loadImage(iConfig);
            } else {
                failLoad(new AdError(MimoAdError.ERROR_2001));
            }
        } else {
            failLoad(new AdError(MimoAdError.ERROR_2001));
        }
    }

    private void fail(AdError error) {
        failLoad(error);
    }

    // 显示启动加载
    public void show(ViewGroup viewGroup, String adPlayId, SplashAd.SplashAdListener adListener) {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 64), new Object[]{});
        TASK_SLOTS = viewGroup;
        // The view change is posted to the main handler so that show can be called from any
        // thread.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                TASK_SLOTS.removeAllViews();
            }
        });

        executor = adListener;
        AdRequest loader = new AdRequest();
        // Asks for a single ad with position type "0"; only the first ad of the result is used in
        // any case.
        loader.adCount = 1;
        loader.positionId = adPlayId;
        loader.positionType = String.valueOf(0);
        loader.listener = new AdRequest.Listener() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> data) {
                AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 202));
                onListLoaded(data);
            }

            @Override
            public void onAdError(AdError error) {
                AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 76) + error.getCode());
                fail(error);
            }
        };
        // Results come back through the listener above, to onListLoaded on success or to fail on
        // error.
        adsdk.core.platform.module.service.request.CDKeyDialog.getInstance().enqueue(loader);
    }

    private void notifyLoaded(BaseAdInfo config) {
        if (executor != null) {
            executor.onAdLoaded();
        }
        // onAdLoaded runs before url.load, so the listener hears of the load before the ad is
        // rendered.
        url.load(config, TASK_SLOTS, executor);
    }

    private void failLoad(AdError error) {
        AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 67) + error.getCode() + HexDecryptUtils.decrypt(new byte[]{}, 146) + error.getMessage());
        if (executor != null) {
            executor.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    /**
     * Listens on the shared loader, which can report other URLs, so each event is checked against
     * this ad's image URL. Only a matching event is handled, and it unregisters the callback.
     */
    private class InfoDownloadCallback implements AdLoader.Listener {
        private BaseAdInfo info;

        InfoDownloadCallback(BaseAdInfo info) {
            this.info = info;
        }

        @Override
        public void onFailed(String url) {
            AdLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 200) + url);

            if (info != null && TextUtils.equals(url, info.getAssetImageUrl())) {
                fail(new AdError(MimoAdError.ERROR_3000));
                force.removeListener(this);
                appContext = null;
            }
        }

        @Override
        public void onLoaded(String url) {
            AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 134), new Object[]{});
            if (info != null && TextUtils.equals(url, info.getAssetImageUrl())) {
                // After the download, force.load is queried again with the same cache flag to get
                // the local path.
                info.setImgLocalPath(force.load(url, info.isUseMsaDiskLruCache()));
                notifyLoaded(info);
                force.removeListener(this);
                appContext = null;
            }
        }
    }

    // Shows a cached image at once, otherwise downloads it first
    private void loadImage(BaseAdInfo info) {
        String imageUrl = info.getAssetImageUrl();
        // A non-empty path means the image is already cached, so the ad is shown without a
        // download.
        String localPath = force.load(imageUrl, info.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 60), new Object[]{});
            info.setImgLocalPath(localPath);
            notifyLoaded(info);
            return;
        }
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 204), new Object[]{});
        InfoDownloadCallback callback = new InfoDownloadCallback(info);
        // The callback is registered before prefetch so that a completion reported during prefetch
        // still reaches it.
        force.addListener(callback);
        force.prefetch(imageUrl, info.isUseMsaDiskLruCache());
    }

    public void force() {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 18));
        // the renderer shows the ad as it loads it: force() brings a rendered splash in again
        if (url != null) {
            url.animateIn(url.container);
        }
    }
}
