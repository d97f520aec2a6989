/*
 * Requests a splash ad through MMAdSplash and passes its lifecycle events to a bound AdCallback,
 * or to static AdCallback.report events when none is bound. Callers enter through bindDownloader
 * or attach. These store the callback and call TASK_SLOTS with the callback's target as the slot
 * id. TASK_SLOTS finds an Activity, builds an MMAdConfig and a FrameLayout container, and starts
 * the load. The dismiss, skip and error events, and the no-Activity path, end in finishSplash,
 * which tears down the callback's view and clears the container. The downloader, appContext and
 * force fields are shared on a lazily created singleton, so each new load overwrites the previous
 * load's state.
 */
package ads.banner.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ads.core.sdk.callback.AdCallback;
import ads.core.sdk.callback.AdCoreBridge;
import ads.core.sdk.callback.AdViewManager;
import app.ad.agent.ReporterBase;
import ads.core.sdk.stats.event.show.ShowRecorder;
import ads.core.util.app.activity.InstanceProvider;
import ads.core.util.app.layout.SplashViewProvider;
import app.ad.agent.core.util.Logger2;
import ads.ad.agent.core.ui.ViewUtils;

/**
 * A helper class to request xiaomi splash ads
 * 小米广告请求及相关回调
 */
public class AdLoader {
    /**
     * Slot id of the latest load; it is assigned only after the Activity check, so the early
     * failure path reports the previous value, or null on the first call.
     */
    public String appContext;
    /**
     * Callback for the current load; when it is null, each event falls back to AdCallback.report
     * tagged with appContext.
     */
    public AdCallback downloader;
    /**
     * Container handed to the SDK as the splash container; it is recreated on every load and
     * cleared in finishSplash.
     */
    public FrameLayout force;
    /**
     * View from SplashViewProvider, placed inside force only when no ReporterBase is given.
     */
    public View  TASK_SLOTS;
    public static AdLoader instance;

    /**
     * Prefix of every log message this class builds.
     */
    public String url = HexDecryptUtils.decrypt(new byte[]{}, 160);

    /**
     * Lets the anonymous listener close the splash through its enclosing instance.
     */
    public static void finish(AdLoader mAdLoader) {

        mAdLoader.finishSplash();

    }

    public static AdCallback getDownloader(AdLoader mAdLoader) {

        return mAdLoader.downloader;

    }

    public static String getAppContext(AdLoader mAdLoader) {

        return mAdLoader.appContext;

    }

    public static String getUrl(AdLoader mAdLoader) {

        return mAdLoader.url;

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AdLoader getInstance() {

        if (instance == null) instance = new AdLoader();
        return instance;

    }

    /**
     * Loads a splash ad for the given slot id.
     */
    public final void TASK_SLOTS(String adContexts, final ReporterBase bannerDelegate) {

        // Without an Activity the SDK cannot be built, so the method reports a failure and closes
        // instead of loading.
        final Activity mActivity = bannerDelegate != null ? bannerDelegate.getActivity() : InstanceProvider.getInstance().getTopActivity();
        if (mActivity == null) {
            if (downloader != null) {

                downloader.onFailed(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 6), "", "");

            } else {
                AdCallback.report(HexDecryptUtils.decrypt(new byte[]{}, 214), AdCallback.AdEvent.FAILED, appContext);
            }
            // Closing here also removes and destroys the callback's view, even though nothing was
            // loaded.
            finishSplash();
            return;
        }

        this.appContext = adContexts;
        // targetUrl is used only for this log line.
        String targetUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 126) + appContext;

        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 203), targetUrl);
        MMAdSplash.SplashAdInteractionListener splashAdListener = new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {

                String adUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 98);
                Logger2.report(HexDecryptUtils.decrypt(new byte[]{}, 172), adUrl);

                if (downloader != null) {
                    downloader.onClicked();
                } else {
                    AdCallback.report(HexDecryptUtils.decrypt(new byte[]{}, 183), AdCallback.AdEvent.CLICKED, appContext);
                }

            }

            @Override
            public void onAdDismissed() {

                String adUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 57);
                Logger2.report(Base64DecryptUtils.decrypt(new byte[]{}, 116), adUrl);

                if (downloader != null) {
                    downloader.onDismissed();
                }
                finish(AdLoader.this);

            }

            @Override
            public void onAdShow() {

                String adUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 178);
                Logger2.report(HexDecryptUtils.decrypt(new byte[]{}, 88), adUrl);

                // ShowRecorder.record runs before the null check, so it is called even when no
                // callback is bound.
                ShowRecorder.record(downloader);
                if (downloader != null) {
                    downloader.onShown();
                    // A show is reported as both shown and ready, in that order.
                    downloader.onReady();
                } else {
                    AdCallback.report(HexDecryptUtils.decrypt(new byte[]{}, 30), AdCallback.AdEvent.SHOWN, appContext);
                    AdCallback.report(Base64DecryptUtils.decrypt(new byte[]{}, 4), AdCallback.AdEvent.READY, appContext);

                }

            }

            @Override
            public void onAdSkip() {

                String adUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 203);
                Logger2.report(Base64DecryptUtils.decrypt(new byte[]{}, 33), adUrl);

                if (downloader != null) {
                    // A skip is reported as a dismissal, and the splash closes just as it does on
                    // onAdDismissed.
                    downloader.onDismissed();
                }
                finish(AdLoader.this);

            }

            @Override
            public void onError(MMAdError error) {

                String adUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 66) + error.errorCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 77) + error.externalErrorCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 255) + error.errorMessage;
                Logger2.report(Base64DecryptUtils.decrypt(new byte[]{}, 38), adUrl);
                // onFailed gets errorCode as its third argument and the external code joined with
                // the message as its fourth.
                if (downloader != null)
                    downloader.onFailed(Base64DecryptUtils.decrypt(new byte[]{}, 37), "", String.valueOf(error.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 98) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 229) + error.errorMessage);
                else {
                    AdCallback.report(Base64DecryptUtils.decrypt(new byte[]{}, 44), AdCallback.AdEvent.FAILED, appContext);
                }
                finish(AdLoader.this);

            }


        };
        // The SDK object is bound to the Activity and to the slot id stored just above.
        MMAdSplash splash = new MMAdSplash(mActivity, appContext);
        MMAdConfig mMAdConfig = new MMAdConfig();
        // Requests a 1080 by 1920 portrait image with deeplinks enabled and 6000 as the timeout
        // value.
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(mActivity);
        force = new FrameLayout(mActivity);
        // If attaching views throws, the container and slogan color are not set, but the load
        // below still runs.
        try {
            if (bannerDelegate != null) {
                // With a delegate, the delegate hosts the container; otherwise the provider view
                // fills it and it is added full-size to the AdCoreBridge container.
                bannerDelegate.attachView(force, HexDecryptUtils.decrypt(new byte[]{}, 27));
            } else {
                TASK_SLOTS = SplashViewProvider.getInstance().getReporter(InstanceProvider.getInstance().getAdCore(), false);
                if (TASK_SLOTS != null)
                    force.addView(TASK_SLOTS, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                AdCoreBridge.getInstance().getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 90)).addView(force, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mMAdConfig.setSplashContainer(force);
            mMAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String adUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 139);
        Logger2.report(Base64DecryptUtils.decrypt(new byte[]{}, 6), adUrl);
        // The load starts last, once the listener and config are complete.
        splash.load(mMAdConfig, splashAdListener);

    }


    /**
     * The callback must be non-null because its target is read at once; the load runs with no
     * delegate, so the container goes into the AdCoreBridge container.
     */
    public void bindDownloader(AdCallback mAdCallback) {
        downloader = mAdCallback;
        TASK_SLOTS(mAdCallback.getTarget(), null);
    }

    public final void finishSplash() {
        // With a callback, its view is removed from AdViewManager and destroyed; otherwise a
        // CLOSED event is reported.
        if (downloader != null) {
            AdViewManager.getInstance().removeView(downloader.getView());
            downloader.destroy();
        } else {
            AdCallback.report(HexDecryptUtils.decrypt(new byte[]{}, 5), AdCallback.AdEvent.CLOSED, appContext);
        }
        // The container is cleared on both branches.
        ViewUtils.clearView(force);
    }

    public void unbind(AdCallback downloader) {

    }

    /**
     * Same as bindDownloader, but the given ReporterBase supplies the Activity and hosts the
     * container.
     */
    public void attach(AdCallback downloader, ReporterBase banner) {
        this.downloader = downloader;
        TASK_SLOTS(downloader.getTarget(), banner);
    }
}
