/*
 * Drives one banner ad inside a host container. show() records the start time, stores the ad info
 * and listener, then posts creation of a BannerAdView on the main thread. That view calls back
 * onAdShown, onAdClick, onAdClose or onAdEmpty on this instance. onAdShown places the view, which
 * slides in when the ad is refreshed, swaps in a fresh overlay and builds a ShowTask that runs on
 * resume to report the view. cacheAd only works after a shown banner exists, because it needs
 * container and bannerView. All view work shares the single main-thread handler.
 */
package app2.core.core.core.core.banner.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.banner.BannerAdView;
import common.ad.ad.ad.ad.overlay.BannerOverlayView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import app2.sdk.ads.internal.common.utils.AdLoader;
import app.core.common.base.shared.util.AdLogger;
import app2.core.core.core.core.util.report.AdReporter;
import app2.core.core.core.core.event.AdEventTracker;
import app2.core.core.core.core.event.DownloadWorker;
import app2.core.core.core.core.core.AdViewHelper;
import app2.core.core.core.core.show.ShowTask;

public class CDKeyDialog implements BannerAdView.BannerAdListener, BannerOverlayView.OverlayListener {
    /**
     * Set to true by cacheAd, so every later showBannerView call takes the slide-in path instead
     * of a plain swap.
     */
    public boolean refreshing;
    public ViewGroup container;
    public ShowTask showTask;
    public BannerAdView bannerView;
    public BannerAd.BannerInteractionListener interactionListener;
    public BannerOverlayView overlayView;
    /**
     * Requested scale from show; showBannerView clamps it before applying it to the banner root.
     */
    public float scale;
    public BaseAdInfo adInfo;
    /**
     * Set at the start of show and passed to both load reports, so they can measure from the
     * moment show was called.
     */
    public long showStartTime = 0L;
    public Context context;
    public AdEventTracker<BaseAdInfo> eventTracker;
    /**
     * Bound to the main looper, so posted view creation and ShowTask runs happen on the UI thread.
     */
    public Handler handler;
    public AdViewHelper<BaseAdInfo> viewHelper;

    public CDKeyDialog(Context context, AdEventTracker<BaseAdInfo> adEventTracker) {
        // Only the application context is kept, so this instance does not hold on to the Activity
        // passed to show.
        this.context = context.getApplicationContext();
        this.eventTracker = adEventTracker;
        this.handler = new Handler(Looper.getMainLooper());
        this.viewHelper = new AdViewHelper<>(this.context, adEventTracker);
    }

    /**
     * These static helpers let the anonymous callbacks below read or write one field of the given
     * instance; each setter returns the value it stored.
     */
    public static Context getContext(CDKeyDialog cDKeyDialog) {
        return cDKeyDialog.context;
    }

    public static boolean setRefreshing(CDKeyDialog cDKeyDialog, boolean refreshing) {
        cDKeyDialog.refreshing = refreshing;
        return refreshing;
    }

    public static BaseAdInfo setAdInfo(CDKeyDialog cDKeyDialog, BaseAdInfo baseAdInfo) {
        cDKeyDialog.adInfo = baseAdInfo;
        return baseAdInfo;
    }

    public static BannerAdView getBannerView(CDKeyDialog cDKeyDialog) {
        return cDKeyDialog.bannerView;
    }

    public static void dispatchAdShow(CDKeyDialog cDKeyDialog) {
        cDKeyDialog.handleAdShow();
    }

    public static BannerAdView setBannerView(CDKeyDialog cDKeyDialog, BannerAdView bannerAdView) {
        cDKeyDialog.bannerView = bannerAdView;
        return bannerAdView;
    }

    @Override
    public void onAdEmpty() {
        // Load failure: logs and reports the failure, then sends ERROR_3000 to the listener.
        // Unlike notifyRenderFail, it leaves the listener registered.
        AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 172));
        String upId = this.adInfo.getUpId();
        BaseAdInfo baseAdInfo = this.adInfo;
        long startTime = this.showStartTime;
        AdReporter.reportLoad(upId, baseAdInfo, HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 167), startTime, HexDecryptUtils.decrypt(new byte[]{}, 65));
        BannerAd.BannerInteractionListener listener = this.interactionListener;
        if (listener != null) {
            MimoAdError adError = MimoAdError.ERROR_3000;
            listener.onRenderFail(adError.ERROR_CODE, adError.ERROR_MSG);
        }
    }

    @Override
    public void onAdClose() {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 81));
        this.eventTracker.track(AdEvent.CLOSE, this.adInfo, null);
        // Dismiss goes out before destroy, and notifyAdDismiss clears the listener, so nothing
        // reaches it after the close.
        notifyAdDismiss();
        destroy();
    }

    @Override
    public void onPause() {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 182));
        if (this.showTask != null) {
            // Stops any pending ShowTask run while the overlay is paused, so no view is reported
            // during that time.
            this.handler.removeCallbacks(this.showTask);
        }
    }

    @Override
    public void onResume() {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 8));
        if (this.showTask != null) {
            // Removing first keeps at most one queued copy of the task when onResume fires
            // repeatedly.
            this.handler.removeCallbacks(this.showTask);
            this.handler.post(this.showTask);
        }
    }

    public final void showBannerView(BannerAdView bannerAdView) {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (!this.refreshing) {
            // Plain swap: any previous banner and overlay are cleared before the new view fills
            // the container.
            this.container.removeAllViews();
            this.container.addView(bannerAdView, layoutParams);
        } else {
            // A refreshed banner starts off-screen and slides in
            bannerAdView.setTranslationX(app2.sdk.core.internal.common.util.device.EmptyStub.getScreenWidth(this.context));
            this.container.removeAllViews();
            this.container.addView(bannerAdView, layoutParams);
            // Runs after the new view is added, so both views can be animated at once; the old one
            // is still referenced by bannerView.
            animateSwitch(bannerAdView);
        }
        BigDecimal valueOf = BigDecimal.valueOf(this.scale);
        BigDecimal valueOf2 = BigDecimal.valueOf(0.0d);
        BigDecimal valueOf3 = BigDecimal.valueOf(1.0d);
        // The comparisons use the original value. For example, -0.5 becomes 0.01 and 1.5 becomes
        // 1.0. An exact 0 fails both checks and stays 0.
        if (valueOf.compareTo(valueOf2) < 0) {
            this.scale = 0.01f;
        }
        if (valueOf.compareTo(valueOf3) > 0) {
            this.scale = 1.0f;
        }
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(this.scale);
            bannerAdView.getBannerRoot().setScaleY(this.scale);
        }
    }

    /**
     * Scans only direct children and returns the first overlay found, or null if there is none.
     */
    public BannerOverlayView findOverlayView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof BannerOverlayView) {
                return (BannerOverlayView) child;
            }
        }
        return null;
    }

    public void show(Activity activity, final BaseAdInfo baseAdInfo, ViewGroup viewGroup, float f, BannerAd.BannerInteractionListener bannerInteractionListener) {
        this.showStartTime = System.currentTimeMillis();
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 38));
        this.adInfo = baseAdInfo;
        this.interactionListener = bannerInteractionListener;
        // A null ad fails at once with ERROR_2001; notifyRenderFail also clears the listener, so
        // later callbacks are dropped.
        if (baseAdInfo == null) {
            MimoAdError adError = MimoAdError.ERROR_2001;
            notifyRenderFail(adError.ERROR_CODE, adError.ERROR_MSG);
            AdLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 145));
            return;
        }
        baseAdInfo.setLaunchActivity(activity);
        this.scale = f;
        this.container = viewGroup;
        // The view is built later on the main thread, so show returns before rendering starts. The
        // BannerAdView then reports back through this instance's listener methods.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 210));
                    CDKeyDialog.setBannerView(CDKeyDialog.this, new BannerAdView(CDKeyDialog.getContext(CDKeyDialog.this)));
                    CDKeyDialog.getBannerView(CDKeyDialog.this).setViewListener(CDKeyDialog.this);
                    CDKeyDialog.getBannerView(CDKeyDialog.this).setAdInfo(baseAdInfo);
                } catch (Exception e) {
                    AdLogger.e(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 209), e);
                    // Any failure while building the view is handled as an empty load.
                    CDKeyDialog.this.onAdEmpty();
                }
            }
        });
    }

    public final void notifyAdDismiss() {
        AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 125));
        // The listener is cleared after dismiss, so a second dismiss or render failure never
        // reaches it.
        if (this.interactionListener != null) {
            this.interactionListener.onAdDismiss();
            this.interactionListener = null;
        }
    }

    public final void notifyRenderFail(int code, String msg) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 201) + code + Base64DecryptUtils.decrypt(new byte[]{}, 240) + msg;
        AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 0), message);
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(code, msg);
            this.interactionListener = null;
        }
    }

    /**
     * Returns the container given to show, or null if show has not stored one yet.
     */
    public ViewGroup getDeadline() {
        return this.container;
    }

    /**
     * Unlike dismiss and render failure, the listener is kept, so repeated clicks each reach it.
     */
    public final void notifyAdClick() {
        AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 201));
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    /**
     * Refresh: builds a replacement view for a new ad while the current banner stays in place. The
     * swap is animated later, when the new view calls onAdShown.
     */
    public void cacheAd(final BaseAdInfo baseAdInfo) {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 239));
        if (this.container != null && baseAdInfo != null && this.bannerView != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CDKeyDialog.setRefreshing(CDKeyDialog.this, true);
                        BannerAdView newView = new BannerAdView(CDKeyDialog.getContext(CDKeyDialog.this));
                        newView.setViewListener(CDKeyDialog.this);
                        newView.setAdInfo(baseAdInfo);
                        // From here on, reports, clicks and view events refer to the new ad.
                        CDKeyDialog.setAdInfo(CDKeyDialog.this, baseAdInfo);
                    } catch (Exception e) {
                        AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 118), e);
                        CDKeyDialog.this.onAdEmpty();
                    }
                }
            });
            return;
        }
        // Logs which of the three preconditions failed, as three true/false values.
        AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 138), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 44)).append(this.container == null).append(Base64DecryptUtils.decrypt(new byte[]{}, 198)).append(baseAdInfo == null).append(Base64DecryptUtils.decrypt(new byte[]{}, 49)).append(this.bannerView == null).toString());
    }

    public void destroy() {
        AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 11));
        // Cancels a queued ShowTask so no view event fires after teardown.
        if (this.showTask != null) {
            this.handler.removeCallbacks(this.showTask);
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
        // The listener is not cleared here; onAdClose clears it through notifyAdDismiss before
        // calling destroy.
        this.viewHelper.release();
        this.bannerView = null;
    }

    @Override
    public void onAdShown(BannerAdView bannerAdView) {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 213));
        String upId = this.adInfo.getUpId();
        BaseAdInfo baseAdInfo = this.adInfo;
        long startTime = this.showStartTime;
        AdReporter.reportLoad(upId, baseAdInfo, Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 188), startTime, "");
        // Without a container, the view is not placed, but render success is still reported below.
        if (this.container != null) {
            showBannerView(bannerAdView);
            // An overlay left from an earlier display, for example before a refresh, is removed so
            // the container holds only one.
            BannerOverlayView existing = findOverlayView(this.container);
            this.overlayView = existing;
            if (existing != null) {
                this.container.removeView(existing);
            }
            this.overlayView = new BannerOverlayView(this.container);
            // ShowTask runs only when onResume posts it; when it fires it routes through
            // dispatchAdShow to handleAdShow.
            this.showTask = new ShowTask(this.handler, this.container, new ShowTask.AdShowListener() {
                @Override
                public void onAdShow() {
                    CDKeyDialog.dispatchAdShow(CDKeyDialog.this);
                }
            });
            // The overlay is added last, so it sits above the banner view added by showBannerView.
            this.overlayView.setOnShownListener(this);
            this.container.addView(this.overlayView);
        }
        if (this.interactionListener != null) {
            this.interactionListener.onRenderSuccess();
        }
    }

    public final void animateSwitch(final BannerAdView newView) {
        AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 130));
        if (this.bannerView == null) {
            AdLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 149));
            return;
        }
        // Both animators move views by this width. With 1080, the old view goes from its current
        // offset (e.g. 0) to -1080 while the new one goes from 1080 to 0, in parallel.
        int width = app2.sdk.core.internal.common.util.device.EmptyStub.getScreenWidth(this.context);
        FrameLayout oldView = this.bannerView;
        // The old banner slides out to the left while the new one slides in from the right
        float[] outValues = {oldView.getTranslationX(), -width};
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(oldView, Base64DecryptUtils.decrypt(new byte[]{}, 115), outValues);
        float[] inValues = {width, 0.0f};
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(newView, HexDecryptUtils.decrypt(new byte[]{}, 184), inValues);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(outAnimator, inAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel, the new view is still adopted, so bannerView never stays pointing at
                // the outgoing banner.
                CDKeyDialog.setBannerView(CDKeyDialog.this, newView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (CDKeyDialog.getBannerView(CDKeyDialog.this) != null) {
                    // At this point bannerView is still the outgoing view, so its own animations
                    // are stopped before the reference moves to the new one.
                    CDKeyDialog.getBannerView(CDKeyDialog.this).stopAnimations();
                }
                CDKeyDialog.setBannerView(CDKeyDialog.this, newView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        animatorSet.start();
    }

    @Override
    public void onAdClick(View view, DownloadWorker downloadWorker) {
        // The view that received the tap decides the click area, and viewHelper decides whether
        // that area counts for this ad.
        ClickAreaType clickArea = AdLoader.getClickAreaType(view);
        if (!this.viewHelper.shouldHandleClick(this.adInfo, clickArea)) {
            return;
        }
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 235));
        // Order matters: the click is tracked and handled before the host listener hears about it.
        this.eventTracker.track(AdEvent.CLICK, this.adInfo, downloadWorker);
        this.viewHelper.handleClick(this.adInfo, clickArea);
        notifyAdClick();
    }

    /**
     * Reached only through ShowTask. It records the VIEW event and then tells the listener the ad
     * was shown.
     */
    public final void handleAdShow() {
        AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 194));
        this.eventTracker.trackEvent(AdEvent.VIEW, this.adInfo);
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow();
        }
    }
}
