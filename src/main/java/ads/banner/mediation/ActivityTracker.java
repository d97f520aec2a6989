/*
 * Loads, shows and frees Xiaomi mediation full screen interstitial ads for the agent-side tracker
 * objects passed in. load builds an MMAdConfig from the current top activity and the app's
 * orientation setting, and on success stores the returned ad in the ads map under the tracker's
 * id. show looks that ad up, attaches an interaction listener and displays it after a delay. The
 * ads map and the hasShown flag are shared by every tracker this instance handles, so load must
 * succeed for an id before show finds anything to display.
 */
package ads.banner.mediation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ads.core.agent.mediation.ActivityProvider;
import ads.core.agent.mediation.TaskRunner;
import ads.core.agent.stats.show.ShowReporter;
import ads.core.common.app.config.Settings;
import ads.core.common.app.holder.AppHolder;
import app.ad.agent.core.util.Logger2;
import app.core.sdk.base.util.MainHandler;

public class ActivityTracker {

    /**
     * Loaded ads keyed by the tracker's int id; SparseArray maps int keys without boxing. Written
     * when a load succeeds, read by show and destroy, and cleared per id on close, render failure
     * and release. A second successful load for the same id replaces the earlier entry.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * Accepts any arguments, including none, and always returns true.
     */
    public boolean isValid(String... args) {
        return true;
    }

    public void load(final ads.core.agent.mediation.ActivityTracker url) {

        String log = Base64DecryptUtils.decrypt(new byte[]{}, 43) + url.getId();
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 54), log);
        Activity topActivity = AppHolder.getInstance().getTopActivity();

        // Without a foreground activity the config cannot be given an insert activity, so the load
        // is reported as failed and no SDK object is created.
        if (topActivity == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 10));
            url.reportFail(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 4), "", "");
            return;
        }


        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;//是否使用deepLink
        mmAdConfig.setInsertActivity(topActivity);//传入Activity
        /**若是app中的屏幕固定朝向为横屏，可通过此种方法声明：*/
        //兼容横版App配置
        boolean isScapeTransparent = Settings.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // Landscape apps get a horizontal video with 1920 by 1080 image and view sizes. Every
        // other orientation value, portrait or sensor modes alike, falls to the vertical branch
        // with width and height swapped to 1080 by 1920.
        if (isScapeTransparent) {
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mmAdConfig.imageHeight = 1080;
            mmAdConfig.imageWidth = 1920;
            mmAdConfig.viewWidth = 1920;
            mmAdConfig.viewHeight = 1080;
        } else {
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.viewWidth = 1080;
            mmAdConfig.viewHeight = 1920;
        }
        // The SDK object takes the application context and the tracker's slot id, while the
        // activity reaches the SDK only through the config built above.
        MMAdFullScreenInterstitial mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), url.getSlotId());
        //然后调用生命周期回调函数
        mmAdFullScreenInterstitial.onCreate();
        //加载广告
        mmAdFullScreenInterstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String log = HexDecryptUtils.decrypt(new byte[]{}, 198) + url.getId();
                Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 171), log);
                //拿到广告后就可以展示了
                ads.put(url.getId(), mmFullScreenInterstitialAd);
                // The ad is stored before recordLoad and notifyLoaded, so a show started from the
                // loaded notification already finds it in the map.
                url.recordLoad();
                url.notifyLoaded();
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String log = HexDecryptUtils.decrypt(new byte[]{}, 243) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 182) + mmAdError.toString() + HexDecryptUtils.decrypt(new byte[]{}, 207)
                        + mmAdError.errorMessage;
                Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 60), log);
                // The error code is passed as a string, and the external code and message are
                // joined into the last argument. The map is not touched, so a failed load leaves
                // no entry for show.
                url.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 66), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 215) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 172) + mmAdError.errorMessage);

            }
        });
    }

    /**
     * Ignores a null tracker. Otherwise stops the timer, calls onDestroy on any stored ad while
     * leaving its map entry in place, and hands the tracker's release task to the TaskRunner.
     */
    public void destroy(final ads.core.agent.mediation.ActivityTracker url) {
        if (null != url) {
            url.stopTimer();
            MMFullScreenInterstitialAd SO_ADS_CUSTOM = ads.get(url.getId());
            if (SO_ADS_CUSTOM != null) {
                SO_ADS_CUSTOM.onDestroy();
            }

            TaskRunner.getInstance().execute(url.getReleaseTask());
        }
    }

    /**
     * Needs both a non-null activity from the provider and a loaded ad for the tracker id. A
     * missing activity and a missing ad are reported through reportFail with different arguments,
     * and in either case nothing is shown.
     */
    public void show(final ads.core.agent.mediation.ActivityTracker url, final ActivityProvider provider) {
        String log = HexDecryptUtils.decrypt(new byte[]{}, 209) + url.getId();
        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 161), log);

        MMFullScreenInterstitialAd ad = ads.get(url.getId());

        if (provider.getActivity() == null) {
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 54),
                    Base64DecryptUtils.decrypt(new byte[]{}, 56));
            url.reportFail(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 75), "", "");
            return;
        }
        if (null != ad && provider.getActivity() != null) {
            // Reset for each show so that onAdClosed calls onCompleted only if onAdShown fired.
            // The flag is one field shared by all ids.
            hasShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(final MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String log = HexDecryptUtils.decrypt(new byte[]{}, 214) + url.getId();
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 68), log);
                    hasShown = true;
                    url.recordShow();
                    ShowReporter.report(url);
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String log = Base64DecryptUtils.decrypt(new byte[]{}, 134);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 41), log);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String log = HexDecryptUtils.decrypt(new byte[]{}, 5);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 51)
                            , log);
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    String log = Base64DecryptUtils.decrypt(new byte[]{}, 169) + i + HexDecryptUtils.decrypt(new byte[]{}, 94) + s;
                    Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 174), log);
                    // A render failure reports the code and message, then drops and destroys the
                    // ad, so a later show for this id takes the not-loaded branch until load runs
                    // again.
                    url.reportFail(Base64DecryptUtils.decrypt(new byte[]{}, 166), "", i + "", s);
                    ads.remove(url.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String log = Base64DecryptUtils.decrypt(new byte[]{}, 18);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 60), log);
                    url.recordClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String log = HexDecryptUtils.decrypt(new byte[]{}, 95);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 23), log);
                    // Closing always stops the timer and frees the ad, but completion is signalled
                    // only when the ad was actually shown.
                    if (hasShown) {
                        url.onCompleted();
                    }
                    url.stopTimer();
                    ads.remove(url.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }
            });
            // Display runs on the main handler 500 ms later, and the provider's activity is read
            // again at that moment rather than reused from the check above.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 展示广告
                    ad.showAd(provider.getActivity());
                }
            }, 500);

        } else {
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 40));
            url.reportFail(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 155), "", "");
        }
    }

    /**
     * Set false when show attaches its listener and true in onAdShown; read only in onAdClosed.
     */
    public boolean hasShown;

    /**
     * Removes the entry before calling onDestroy, so the id is cleared even when no ad was stored.
     * In that case the null reference throws and the empty catch ends the call quietly, as it also
     * does for a null tracker or any exception from onDestroy.
     */
    public void release(final ads.core.agent.mediation.ActivityTracker url) {
        try {
            int slotId = url.getId();
            MMFullScreenInterstitialAd SMC = ads.get(slotId);
            ads.remove(slotId);
            SMC.onDestroy();
        } catch (Exception e) {

        }
    }

}
