/*
 * Loads, shows and periodically rotates a single banner ad. load() requests one ad. A pool thread
 * reports its DSP weight, finds its image in the local cache or downloads it, stores the ad in
 * timer and tells the load listener on the main thread. show() picks the template renderer
 * (appContext) or TASK_SLOTS by the template type of timer, wraps the interaction listener and
 * registers activity lifecycle callbacks once. After each show, refreshRunnable reposts itself on
 * the handler every timeoutMillis while descView rotations remain, prefetching the next ad into
 * instance2, which becomes timer on the next render success. Pausing the host activity stops the
 * refresh, resuming restarts it, and destroying it releases both renderers.
 */
package app2.ads.banner.internal.stub.view.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import app2.core.core.core.core.event.AdEventTracker;
import app2.core.core.core.core.banner.core.CDKeyDialog;
import app2.sdk.ads.internal.core.banner.render.AdManager;
import app2.ads.banner.internal.stub.loader.AdRequestCallback;
import app2.ads.banner.internal.stub.loader.image.ImageLoader;
import app2.ads.banner.internal.stub.loader.image.ImageLoaderProvider;
import app2.ads.banner.internal.stub.loader.model.AdRequest;
import app2.ads.banner.internal.stub.loader.request.AdRequestManager;
import app2.ads.banner.internal.stub.util.AbstractAdAgent;
import app2.sdk.core.base.common.util.AppExecutors;
import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppContextProvider;
import app2.ads.banner.internal.stub.util.error.AdError;

public class EmptyStub {
    /**
     * A single instance is kept so that removeCallbacks can find and cancel the exact runnable
     * that was posted.
     */
    public AdLoader refreshRunnable;
    public AdManager appContext;
    public AdEventTracker<BaseAdInfo> agent;

    public CDKeyDialog TASK_SLOTS;

    /**
     * Starts true so refresh can post before any lifecycle callback fires; onActivityPaused clears
     * it and onActivityResumed sets it again.
     */
    public boolean resumed = true;

    public Activity adInfo;
    /**
     * Ad currently shown. show, cacheAd and hasDeadline call getTemplateType on it, so a load must
     * have succeeded before any of them runs.
     */
    public BaseAdInfo timer;
    /**
     * Prefetched ad waiting to be shown; onRenderSuccess promotes it into timer.
     */
    public BaseAdInfo instance2;
    public ImageLoader blockedSeconds;
    public Application.ActivityLifecycleCallbacks getPackageReceiver;
    public AdSplashListener adListener;
    public ViewGroup countdownText;
    public String titleView;
    /**
     * Remaining rotation count: read from timer on the first show and decremented once per
     * prefetch.
     */
    public int descView;
    /**
     * Makes registerLifecycle run once. It is set before the application check, so a missing
     * application is not retried.
     */
    public boolean initialized = false;
    /**
     * Refresh interval passed to postDelayed, so it is in milliseconds; zero or less disables
     * refresh.
     */
    public long timeoutMillis;
    public Handler mediaView;
    public AdOverlayView deadlineTime;
    /**
     * Load listener, used for load success, load failure and the DSP weight report.
     */
    public BannerAd.BannerLoadListener adMarkText;
    /**
     * True until the first onAdShow, which tells the first show apart from rotations.
     */
    public boolean visible = true;

    public EmptyStub() {
        Context context = AppContextProvider.getContext();
        // One tracker is built here and shared by both renderers created below.
        agent = new AdEventTracker<>(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 224));
        TASK_SLOTS = new CDKeyDialog(context,
                agent);
        appContext = new AdManager(context, agent);
        blockedSeconds = ImageLoaderProvider.getImageLoader();
        mediaView = AppContextProvider.getHandler();
        refreshRunnable = new AdLoader();
    }

    /**
     * One rotation tick, run on the handler from mediaView.
     */
    public class AdLoader implements Runnable {
        @Override
        public void run() {
            try {
                // Clears any other queued copy of this runnable, so repeated startRefresh calls
                // leave at most one tick pending after this one reposts.
                mediaView.removeCallbacks(this);
                // Example: descView 3 and timeoutMillis 30000 give prefetches 30 s apart at counts
                // 3, 2 and 1. The tick that finds 0 neither prefetches nor reposts.
                if (descView > 0 && timeoutMillis > 0) {
                    // A rotation is spent only when hasDeadline is true; otherwise the tick is
                    // skipped but still reposted, so the banner keeps polling.
                    if (hasDeadline()) {
                        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 157));
                        loadFirstAd();
                        descView--;
                    } else {
                        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                    }
                    // After a pause, resumed is false and the chain ends here until
                    // onActivityResumed calls startRefresh.
                    if (resumed) {
                        mediaView.postDelayed(refreshRunnable, timeoutMillis);
                    }
                }
            } catch (Exception e) {
                // 刷新过程中的异常直接忽略
            }
        }
    }

    /**
     * 请求横幅广告
     *
     * @param placementId  广告位id
     * @param loadListener 广告加载监听
     */
    public void load(String placementId, final BannerAd.BannerLoadListener loadListener) {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 95));
        // Stored before the request so the async callbacks and reportDspWeight can reach it.
        this.adMarkText = loadListener;
        titleView = placementId;
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.placementId = titleView;
        // Only the first load sets requestFlag; loadFirstAd leaves it unset.
        request.requestFlag = String.valueOf(0);
        request.callback = new AdRequestCallback() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> list) {
                // handleAdList moves processing to the thread pool, whatever thread calls back
                // here.
                handleAdList(list);
            }

            @Override
            public void onAdError(AdError error) {
                notifyError(error);
            }
        };
        AdRequestManager.getInstance().loadAd(request);
    }

    public void show(Activity activity, ViewGroup adContainer, float expressViewWidth,
                     BannerAd.BannerInteractionListener adInteractionListener) {
        // A null container is only logged; execution continues and passes the null to the
        // renderer.
        if (adContainer == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 195));
        }
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                HexDecryptUtils.decrypt(new byte[]{}, 128));
        adInfo = activity;
        countdownText = adContainer;
        // The wrapper intercepts show and render events to drive rotation before forwarding them.
        adListener = new AdSplashListener(adInteractionListener);
        // The renderer choice depends on the loaded ad's template type; the same test is repeated
        // in cacheAd and hasDeadline.
        if (AbstractAdAgent.isTemplate(timer.getTemplateType())) {
            appContext.show(activity, timer, countdownText, expressViewWidth, adListener);
        } else {
            TASK_SLOTS.show(activity, timer, countdownText, expressViewWidth, adListener);
        }
        // Called on every show, but only the first call registers.
        registerLifecycle();
    }


    /**
     * Prefetches the next rotation ad for the placement saved by load. Failures are only logged
     * and never reach the load listener, so the current banner stays.
     */
    public final void loadFirstAd() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 187),
                Base64DecryptUtils.decrypt(new byte[]{}, 50));
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.placementId = titleView;
        request.callback = new AdRequestCallback() {
            @Override
            public void onAdLoaded(final List<BaseAdInfo> list) {
                AppExecutors.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result is only logged; instance2 keeps its previous value.
                        if (list != null && list.size() != 0) {
                            loadWithCallback(list.get(0));
                            return;
                        }
                        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 6));
                    }
                });
            }

            @Override
            public void onAdError(AdError error) {
                AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 58));
            }
        };
        AdRequestManager.getInstance().loadAd(request);
    }

    /**
     * initialized is not reset here, so a later registerLifecycle will not register again.
     */
    public void unregisterLifecycle() {
        Application application = AppContextProvider.getApplication();
        if (application == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                    HexDecryptUtils.decrypt(new byte[]{}, 183));
            return;
        }
        // Null when registerLifecycle returned before creating the callback.
        if (getPackageReceiver != null) {
            application.unregisterActivityLifecycleCallbacks(getPackageReceiver);
        }
    }

    /**
     * Forwards every event to the caller's listener when it is non-null, and adds rotation
     * bookkeeping on show and render success.
     */
    public class AdSplashListener implements BannerAd.BannerInteractionListener {

        public BannerAd.BannerInteractionListener listener;

        public AdSplashListener(BannerAd.BannerInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 251));
            if (listener != null) {
                listener.onAdShow();
            }
            // 首次展示时读取轮播次数和刷新间隔，之后只更新刷新间隔
            if (visible) {
                visible = false;
                // Example: a circulation max of 5 and an interval of 30000 allow five refreshes,
                // 30 s apart.
                if (timer != null) {
                    descView = timer.getCirculationMaxTime();
                    timeoutMillis = timer.getRefreshInterval();
                }
            } else if (instance2 != null) {
                timeoutMillis = instance2.getRefreshInterval();
            }
            // Each show queues a tick; duplicates are cleared when that tick runs.
            startRefresh();
        }

        @Override
        public void onAdDismiss() {
            AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 172),
                    HexDecryptUtils.decrypt(new byte[]{}, 71));
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRenderFail(int code, String msg) {
            String detail = Base64DecryptUtils.decrypt(new byte[]{}, 30) + code
                    + Base64DecryptUtils.decrypt(new byte[]{}, 72) + msg;
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 135), detail);
            if (listener != null) {
                listener.onRenderFail(code, msg);
            }
        }

        @Override
        public void onRenderSuccess() {
            AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 219),
                    Base64DecryptUtils.decrypt(new byte[]{}, 198));
            // Promotion makes later cacheAd and hasDeadline calls use the new ad's template type.
            // instance2 is not cleared, so it still equals timer.
            if (instance2 != null) {
                timer = instance2;
            }
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }
    }

    /**
     * Hands a prefetched ad to the renderer chosen by the type of the ad now shown, not by the new
     * ad's own type.
     */
    public final void cacheAd(BaseAdInfo templateInfo) {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 7));
        instance2 = templateInfo;
        if (AbstractAdAgent.isTemplate(timer.getTemplateType())) {
            appContext.cacheAd(instance2);
        } else {
            TASK_SLOTS.cacheAd(instance2);
        }
    }

    /**
     * Image callback for the first load. It matches the URL because the shared loader may report
     * downloads for other ads.
     */
    public class AdOverlayView implements ImageLoader.Callback {

        public BaseAdInfo info;

        public AdOverlayView(BaseAdInfo newInfo) {
            info = newInfo;
        }

        @Override
        public void onFail(final String url) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 35) + url);
            // A failed main image ends the load with ERROR_3000 and detaches this callback.
            if (info != null && TextUtils.equals(url, info.getAssetImageUrl())) {
                notifyError(new AdError(MimoAdError.ERROR_3000));
                blockedSeconds.removeCallback(AdOverlayView.this);
                deadlineTime = null;
            }
        }

        @Override
        public void onSuccess(final String url) {
            AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 102));
            // Records the downloaded file's local path, publishes the ad through applyBaseAd and
            // detaches this callback.
            if (info != null && TextUtils.equals(url, info.getAssetImageUrl())) {
                info.setImgLocalPath(blockedSeconds.getLocalPath(url, info.isUseMsaDiskLruCache()));
                applyBaseAd(info);
                blockedSeconds.removeCallback(AdOverlayView.this);
                deadlineTime = null;
            }
        }
    }

    /**
     * Cache hit publishes at once; otherwise the ad is published from AdOverlayView after
     * download.
     */
    public final void loadImage(BaseAdInfo info) {
        String url = info.getAssetImageUrl();
        String path = blockedSeconds.getLocalPath(url, info.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(path)) {
            AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 95));
            info.setImgLocalPath(path);
            applyBaseAd(info);
        } else {
            AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 153));
            AdOverlayView imageCallback = new AdOverlayView(info);
            // The callback is set before download starts, so a fast completion is not missed.
            blockedSeconds.setCallback(imageCallback);
            blockedSeconds.download(url, info.isUseMsaDiskLruCache());
        }
    }

    /**
     * Runs on the thread pool. Only the first ad is used; a null list, an empty list or a null
     * first entry all report ERROR_2001.
     */
    public final void handleAdList(final List<BaseAdInfo> list) {
        AppExecutors.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 206));
                if (list != null && list.size() > 0) {
                    BaseAdInfo newInfo = list.get(0);
                    if (newInfo == null) {
                        notifyError(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }
                    // The weight is reported before the image loads, so it is sent even if the
                    // image later fails.
                    reportDspWeight(newInfo);
                    loadImage(newInfo);
                } else {
                    notifyError(new AdError(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    /**
     * Without a DSP weight nothing is reported.
     */
    public final void reportDspWeight(BaseAdInfo templateInfo) {
        if (templateInfo.getDspWeight() == null) {
            AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 22));
            return;
        }
        try {
            // Continues only when the listener's class string contains the expected text. The
            // method is then looked up by name and invoked on the listener with the weight array.
            if (!adMarkText.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                return;
            }
            Class<?> clz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 216));
            Method reportJSON = clz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 29), JSONArray.class);
            reportJSON.setAccessible(true);
            reportJSON.invoke(adMarkText, templateInfo.getDspWeight());
        } catch (Exception e) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 82),
                    Base64DecryptUtils.decrypt(new byte[]{}, 79), e);
        }
    }

    /**
     * Same cache-or-download flow as loadImage, but the result goes to cacheAd for rotation
     * instead of the load listener.
     */
    public final void loadWithCallback(final BaseAdInfo info) {
        final String url = info.getAssetImageUrl();
        String path = blockedSeconds.getLocalPath(url, info.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(path)) {
            AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 190), url);
            info.setImgLocalPath(path);
            cacheAd(info);
        } else {
            AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 118), url);
            blockedSeconds.setCallback(new ImageLoader.Callback() {

                @Override
                public void onFail(String failedUrl) {
                    // A failed prefetch image is only logged; the current banner keeps showing.
                    AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                }

                @Override
                public void onSuccess(String loadedUrl) {
                    // Compared against the captured URL because other downloads may report through
                    // the same loader.
                    if (TextUtils.equals(url, loadedUrl)) {
                        info.setImgLocalPath(blockedSeconds.getLocalPath(loadedUrl, info.isUseMsaDiskLruCache()));
                        cacheAd(info);
                    }
                }
            });
            blockedSeconds.download(url, info.isUseMsaDiskLruCache());
        }
    }

    public final void applyBaseAd(BaseAdInfo templateInfo) {
        // timer is set before posting success, so a show called from the listener finds the new
        // ad.
        timer = templateInfo;
        app.core.common.base.shared.util.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adMarkText.onBannerAdLoadSuccess();
            }
        });
    }

    /**
     * Failures may arise on pool threads, so the listener is always called on the main thread.
     */
    public final void notifyError(final AdError error) {
        app.core.common.base.shared.util.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyErrorInstance(error);
            }
        });
    }

    public final void notifyErrorInstance(AdError error) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 249) + error.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 197) + error.getErrorMessage();
        AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 85), msg);
        // A null listener is tolerated; the error is then only logged.
        if (adMarkText != null) {
            adMarkText.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void registerLifecycle() {
        if (initialized) {
            return;
        }
        initialized = true;
        Application application = AppContextProvider.getApplication();
        if (application == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 209),
                    Base64DecryptUtils.decrypt(new byte[]{}, 250));
            return;
        }
        // Activities are matched by canonical class name, so any instance of the host activity's
        // class starts, stops or destroys the rotation.
        final String canonicalName = adInfo.getClass().getCanonicalName();
        // The callback object is created once and reused if registration happens again.
        if (getPackageReceiver == null) {
            getPackageReceiver = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        String msg = canonicalName + HexDecryptUtils.decrypt(new byte[]{}, 221);
                        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 207), msg);
                        // Resume re-enables reposting and restarts the refresh if rotations and an
                        // interval remain.
                        resumed = true;
                        startRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        String msg = canonicalName + Base64DecryptUtils.decrypt(new byte[]{}, 89);
                        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 139), msg);
                        resumed = false;
                        // Cancels the queued tick so no request is made while the host is paused.
                        mediaView.removeCallbacks(refreshRunnable);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        // Destroying the host releases both renderers and stops refresh.
                        setTimerAdInstance();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

            };
        }
        application.registerActivityLifecycleCallbacks(getPackageReceiver);
    }

    /**
     * Uses the renderer for the current ad's type and passes 0.2f as the threshold; a true result
     * lets the tick fetch a new ad.
     */
    public final boolean hasDeadline() {
        if (AbstractAdAgent.isTemplate(timer.getTemplateType())) {
            return app2.sdk.ads.internal.common.utils.AdLoader.isVisible(appContext.getDeadline(), 0.2f);
        } else {
            return app2.sdk.ads.internal.common.utils.AdLoader.isVisible(TASK_SLOTS.getDeadline(), 0.2f);
        }
    }

    // 释放广告视图，注销生命周期监听并停止轮播刷新
    public void setTimerAdInstance() {
        // Both renderers are destroyed, whichever one showed the ad.
        TASK_SLOTS.destroy();
        appContext.destroy();
        unregisterLifecycle();
        // Cancels a pending tick so it does not run against destroyed renderers.
        mediaView.removeCallbacks(refreshRunnable);
    }

    /**
     * Applies the same guards as the tick, so no tick is queued before the first show sets
     * descView and timeoutMillis.
     */
    public final void startRefresh() {
        if (timer != null && descView > 0 && timeoutMillis > 0) {
            mediaView.postDelayed(refreshRunnable, timeoutMillis);
        }
    }
}
