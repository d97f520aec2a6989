/*
 * Shows a banner ad inside a caller-supplied container, replaces it with a slide animation when a
 * cached ad is bound, and relays render, show, click and dismiss events to the caller's listener
 * and the event tracker. show() and cacheAd() build a BannerAdView2 on the main thread; the view
 * calls back onShown(), which places it through showBanner() and adjustSize() and attaches a
 * BannerOverlayView. A ShowTask built there reports the impression later through notifyShown(),
 * and onPause/onResume cancel and re-post it. All work is funnelled through one main-looper
 * Handler, and destroy() or onClose() end the lifecycle by clearing the container and releasing
 * the helper.
 */
package app2.sdk.ads.internal.core.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.banner.BannerAdView2;
import common.ad.ad.ad.ad.overlay.BannerOverlayView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import app2.core.core.core.core.core.AdViewHelper;
import app2.core.core.core.core.event.AdEventTracker;
import app2.core.core.core.core.event.DownloadWorker;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app.core.common.base.shared.util.AdLogger;
import app2.core.core.core.core.util.report.AdReporter;
import app2.sdk.core.internal.common.util.device.EmptyStub;
import app2.core.core.core.core.show.ShowTask;

/**
 * Receives callbacks both from the banner view it creates and from the overlay it adds to the
 * container, so one instance owns one banner slot.
 */
public class AdManager implements BannerAdView2.BannerViewListener , BannerOverlayView.OverlayListener {

    public BaseAdInfo baseAdInfo;
    /**
     * Host container passed to show(); it stays null until show() runs with a non-null ad, and
     * several paths skip their work while it is null.
     */
    public ViewGroup count;
    /**
     * Overlay kept in the container beside the banner; it reports pause, resume and close back to
     * this class.
     */
    public BannerOverlayView adView;
    public Activity activity;
    public float scale;
    /**
     * Impression task created in onShown(); it is removed from the handler on pause and destroy
     * and re-posted on resume.
     */
    public ShowTask fallbackTask;

    public BannerAdView2 bannerView;
    /**
     * False for the first banner from show(), true for one bound through cacheAd(), which makes
     * showBanner() slide it in.
     */
    public boolean animateShow;
    /**
     * Caller's callbacks; notifyRenderFail() and notifyDismiss() null it after use, so no later
     * event reaches the caller.
     */
    public BannerAd.BannerInteractionListener interactionListener;
    public AdEventTracker<BaseAdInfo> tracker;

    public Context appContext;
    public AdViewHelper<BaseAdInfo> adInfo;
    /**
     * Handler on the main looper; view creation, the slide-in and the impression task all run
     * through it.
     */
    public Handler eventName;
    /**
     * Set by show() and passed to AdReporter with the shown and failed events.
     */
    public long startTime = 0L;
    /**
     * Keeps the application context rather than the given one, so views created later do not hold
     * the caller's context.
     */
    public AdManager(Context context, AdEventTracker<BaseAdInfo> tracker) {
        this.appContext = context.getApplicationContext();
        this.tracker = tracker;
        this.eventName=new Handler(Looper.getMainLooper());
        this.adInfo=new AdViewHelper<BaseAdInfo>(appContext,tracker);
    }

    /**
     * These static accessors read or write fields for the anonymous classes below; the setters
     * hand back the value they stored.
     */
    public static Context getAppContext(AdManager manager) {
        return manager.appContext;
    }

    public static boolean setAnimateShow(AdManager manager, boolean animateShow) {
        manager.animateShow = animateShow;
        return animateShow;
    }

    public static BaseAdInfo setBaseAdInfo(AdManager manager, BaseAdInfo baseAdInfo) {
        manager.baseAdInfo = baseAdInfo;
        return baseAdInfo;
    }

    public static BannerAdView2 getBannerView(AdManager manager) {
        return manager.bannerView;
    }

    public static Activity getActivity(AdManager manager) {
        return manager.activity;
    }

    public static void onAdShown(AdManager manager) {
        manager.notifyShown();
    }

    public static BannerAdView2 setBannerView(AdManager manager, BannerAdView2 bannerView) {
        manager.bannerView = bannerView;
        return bannerView;
    }

    /**
     * Clears the listener after reporting, so a second render failure is only logged.
     */
    public final void notifyRenderFail(int code, String message) {
        final String msg = HexDecryptUtils.decrypt(new byte[]{}, 45) + code +HexDecryptUtils.decrypt(new byte[]{}, 157) + message;
        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 68), msg);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, message);
            interactionListener = null;
        }

    }

    /**
     * Returns without tracking or notifying when the helper rejects the click for the area type
     * found on the view.
     */
    @Override
    public void onClick(View view, DownloadWorker worker) {
        final ClickAreaType clickArea = AdLoader.getClickAreaType(view);
        if (!adInfo.isClickAllowed(baseAdInfo, clickArea)) {
            return;
        }

        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 8));
        tracker.trackInteraction(AdEvent.CLICK, baseAdInfo, worker);
        adInfo.handleClick(baseAdInfo, clickArea);
        notifyClick();
    }


    /**
     * Moves the current banner off to the left by one screen width while the new one enters from
     * the right, then makes the new view current.
     */
    public final void slideIn(BannerAdView2 incomingView) {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 110));

        // Without a current banner there is nothing to move out, so the new view stays at the
        // offset showBanner() gave it.
        if (bannerView == null) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 253));
            return;
        }
        // 获得屏幕宽
        int screenWidth = EmptyStub.getScreenWidth(this.appContext);
        // Starting from the present offset keeps the exit smooth even if the view is already
        // shifted.
        float startX = bannerView.getTranslationX();

        // 设置退出动画(当前out)
        ObjectAnimator objectAnimatorOut = ObjectAnimator.ofFloat(bannerView, Base64DecryptUtils.decrypt(new byte[]{}, 31), startX, -screenWidth);
        // 设置进入动画(新v)
        ObjectAnimator objectAnimatorIn = ObjectAnimator.ofFloat(incomingView, Base64DecryptUtils.decrypt(new byte[]{}, 253), screenWidth, 0.0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorOut, objectAnimatorIn);// 同时一起执行动画
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // The old banner is released only once it has left the screen; releasing it earlier
            // would blank it during the slide.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (bannerView!=null) {
                    bannerView.release();

                }
                bannerView = incomingView;
            }

            // A cancelled slide still switches the current view but does not release the old one.
            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = incomingView;
            }
        });
        animatorSet.start();
    }

    /**
     * Cancels the pending impression before emptying the container, so the task cannot report a
     * view that has been removed.
     */
    public void destroy() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 94));
        if (fallbackTask != null) {
            eventName.removeCallbacks(fallbackTask);
        }
        if (count != null) {
            count.removeAllViews();
        }
        this.adInfo.release();
        bannerView = null;

    }

    /**
     * Only works after show() has placed a banner, since it needs the container and a current view
     * to slide out.
     */
    public void cacheAd(BaseAdInfo baseAdInfo) {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 39));
        if (count == null || baseAdInfo == null || bannerView == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 27) + (count == null) + HexDecryptUtils.decrypt(new byte[]{}, 190) + (baseAdInfo == null) + HexDecryptUtils.decrypt(new byte[]{}, 173) + (bannerView == null));
            return;
        }
        eventName.post(new Runnable() {
            @Override
            public void run() {
                try {
                    animateShow = true;
                    // The new view is held only in a local variable; the field keeps the banner on
                    // screen so slideIn() can move it out.
                    BannerAdView2 bannerView = new BannerAdView2(getAppContext(AdManager.this));
                    bannerView.setViewListener(AdManager.this);
                    bannerView.bindAd(getActivity(AdManager.this), baseAdInfo);
                    AdManager.this.baseAdInfo = baseAdInfo;
                } catch (Exception e) {
                    AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 139), e);
                    // A bind failure is reported as a load failure rather than thrown to the
                    // caller.
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Saves the inputs and defers view creation to the main thread, so the call may come from any
     * thread.
     */
    public void show(final Activity activity, BaseAdInfo baseAdInfo, ViewGroup count, float scale, BannerAd.BannerInteractionListener listener) {
        startTime=System.currentTimeMillis();
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 77));
        this.baseAdInfo = baseAdInfo;
        this.activity = activity;

        this.interactionListener = listener;
        // A null ad fails at once with ERROR_2001 and leaves the container and scale unset.
        if (baseAdInfo == null) {
            MimoAdError error = MimoAdError.ERROR_2001;
            notifyRenderFail(error.ERROR_CODE, error.ERROR_MSG);
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 40));
            return;
        }
        final BaseAdInfo info = baseAdInfo;
        // The ad info is given the activity before binding, so the banner builds against the
        // caller's activity.
        info.setLaunchActivity(activity);
        // 初始化AdView

        this.scale = scale;
        this.count = count;

        eventName.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 108));
                    // The first banner is added without animation; cacheAd() is the path that sets
                    // the flag.
                    animateShow = false;
                    bannerView = new BannerAdView2(getAppContext(AdManager.this));
                    bannerView.setViewListener(AdManager.this);
                    bannerView.bindAd(activity, info);
                } catch (Exception e) {
                    AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 9), e);
                    onLoadFailed();
                }
            }
        });
    }




    /**
     * removeCallbacks before post keeps a single queued copy of the impression task when resume
     * arrives twice.
     */
    @Override
    public void onResume() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 32));
        if (fallbackTask != null) {
            eventName.removeCallbacks(fallbackTask);
            eventName.post(fallbackTask);
        }
    }

    @Override
    public void onPause() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 252));
        // The local copy keeps the field from being read twice.
        ShowTask fallbackTask = this.fallbackTask;
        if (fallbackTask != null) {
            eventName.removeCallbacks(fallbackTask);
        }
    }

    /**
     * Tracks the close and tells the caller before destroy() clears the container.
     */
    @Override
    public void onClose() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 149));
        tracker.trackInteraction(AdEvent.CLOSE, baseAdInfo, null);
        notifyDismiss();
        destroy();
    }

    public ViewGroup getDeadline() {
        return count;
    }

    /**
     * Reports ERROR_3000 but keeps the listener, unlike notifyRenderFail(), so later callbacks
     * still reach the caller.
     */
    @Override
    public void onLoadFailed() {
        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 165));
        AdReporter.reportEvent(baseAdInfo.getUpId(), baseAdInfo, HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 63)
                , startTime, Base64DecryptUtils.decrypt(new byte[]{}, 97));
        if (interactionListener != null) {
            MimoAdError error = MimoAdError.ERROR_3000;
            interactionListener.onRenderFail(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final void notifyDismiss() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 218));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }

    }

    /**
     * Unlike dismiss, a click leaves the listener set, so each allowed click is delivered.
     */
    public final void notifyClick() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Reached from the ShowTask through onAdShown(), so the VIEW event follows the task's timing
     * rather than the moment of rendering.
     */
    public final void notifyShown() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 5));
        tracker.trackEvent(AdEvent.VIEW, baseAdInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * Placement is skipped when no container was set, yet onRenderSuccess is still delivered.
     */
    @Override
    public void onShown(final BannerAdView2 bannerView) {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 127));
        AdReporter.reportEvent(baseAdInfo.getUpId(), baseAdInfo, Base64DecryptUtils.decrypt(new byte[]{}, 238),
                Base64DecryptUtils.decrypt(new byte[]{}, 95), startTime, "");


        if (count != null) {
            showBanner(bannerView);

            // Removing any earlier overlay keeps exactly one in the container when a cached banner
            // replaces the shown one.
            adView = findAdView(count);
            if (adView != null) {
                count.removeView(adView);
            }
            adView = new BannerOverlayView(count);
            // The task captures the handler and container; its callback ends in notifyShown().
            fallbackTask = new ShowTask(eventName, count, new ShowTask.AdShowListener() {

                @Override
                public void onAdShow() {
                    onAdShown(AdManager.this);
                }
            });
            adView.setOnShownListener(this);

            count.addView(adView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }


    /**
     * Places the banner full width in the container, applies landscape sizing, then scales the
     * root view.
     */
    public final void showBanner(final BannerAdView2 bannerView) {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 90));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The animated path first offsets the view by one screen width, so it starts off-screen
        // before slideIn() brings it to zero.
        if (animateShow) {
            bannerView.setTranslationX(EmptyStub.getScreenWidth(appContext));

            // Clearing the container removes the previous overlay along with the old banner view.
            count.removeAllViews();
            count.addView(bannerView, params);
            slideIn(bannerView);
        } else {

            count.removeAllViews();
            count.addView(bannerView, params);
        }
        adjustSize(bannerView);
        // The clamp compares the original value: -0.5 becomes 0.01, 1.3 becomes 1.0, and 0.8 is
        // left as it is.
        BigDecimal bscale = BigDecimal.valueOf(scale);
        BigDecimal min = BigDecimal.valueOf(0.0);
        BigDecimal max = BigDecimal.valueOf(1.0);
        if (bscale.compareTo(min) < 0) {
            scale = 0.01f;
        }
        if (bscale.compareTo(max) > 0) {
            scale = 1.0f;
        }
        // Scaling applies to the banner root only, so the container keeps its size.
        if (bannerView.getBannerRoot() != null) {
            bannerView.getBannerRoot().setScaleX(scale);
            bannerView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Only non-TEMPLATE_1 banners in landscape are resized; every other case keeps the full-width
     * layout.
     */
    public final void adjustSize(final BannerAdView2 view) {
        if (BannerAdTemplateType.typeOf(baseAdInfo) != BannerAdTemplateType.TEMPLATE_1) { // 判断banner类型
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏横幅
                // The view stays hidden until the post below has measured and adjusted it, so the
                // unclamped width never appears.
                view.setVisibility(View.INVISIBLE);
                // Posting to the view waits until it has been laid out, so getWidth() returns its
                // measured width.
                view.post(new Runnable() {

                    @Override
                    public void run() {
                        // Width limits derived from the screen width
                        int maxBannerWidth = EmptyStub.getScreenWidth(getActivity(AdManager.this)) * 1560 / 2340;
                        int minBannerWidth = EmptyStub.getScreenWidth(getActivity(AdManager.this)) * 1080 / 2340;
                        TextView tView = view.getDownLoadView();
                        if (tView != null) {
                            RelativeLayout.LayoutParams downLayoutParams = (RelativeLayout.LayoutParams) tView.getLayoutParams();
                            // The left margin grows linearly from 7.3 dp at the minimum width to
                            // 12.4 dp at the maximum; at 1320 of 1080..1560 the added part is (240
                            // / 480) × 5.1 dp, about half.
                            downLayoutParams.leftMargin = EmptyStub.dpToPx(view.getContext(), 5.1f) * (view.getWidth() - minBannerWidth) / (maxBannerWidth - minBannerWidth) + EmptyStub.dpToPx(view.getContext(), 7.3f);
                            downLayoutParams.rightMargin = EmptyStub.dpToPx(view.getContext(), 10.9f);
                            tView.setLayoutParams(downLayoutParams);
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // A 1800 px view on a 2340 px screen is set to 1560; widths between the
                        // limits keep their current layout width.
                        if (view.getWidth() > maxBannerWidth) { // 宽度大于最大值需要限制
                            params.width = maxBannerWidth;
                        } else if (view.getWidth() < minBannerWidth) {// 宽度小于最小值需要限制
                            params.width = minBannerWidth;
                        }
                        view.setLayoutParams(params);
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Returns the first overlay among the direct children, or null when there is none.
     */
    public BannerOverlayView findAdView(ViewGroup container){
        int childCount = container.getChildCount();
        for (int i = 0 ; i < childCount ; i++){
            View child = container.getChildAt(i);
            if(child instanceof BannerOverlayView){
                return (BannerOverlayView)child;
            }
        }
        return null;
    }
}
