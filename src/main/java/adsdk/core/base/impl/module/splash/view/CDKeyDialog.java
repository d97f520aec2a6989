/*
 * Renders a splash ad into a caller-supplied container and reports its lifecycle to a SplashAd
 * listener. load() checks the ad info, container and local image path, then posts rendering to the
 * main thread: it inflates the template layout, fills in and binds whichever views the template
 * has, starts the countdown and timeout, fades the container in and reports the view and show.
 * Every exit (a click, the countdown view, the timeout runnable) goes through handleSkipInternal,
 * which fades the container out, clears it and notifies onAdDismissed. The fields load() sets
 * (adInfo, container, layout, startTime) are shared by the handlers and must be set before any of
 * them runs.
 */
package adsdk.core.base.impl.module.splash.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app2.core.core.core.core.event.AdEventTracker;
import app2.core.core.core.core.core.AdViewHelper;
import adsdk.core.internal.module.base.lifecycle.ActivityTracker;
import adsdk.core.internal.common.impl.cache.AdInfoCache;
import adsdk.core.base.impl.module.helper.AppBootstrap;
import app.core.common.base.shared.util.AdFilter;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app.core.common.base.shared.util.AdLogger;
import adsdk.core.base.impl.module.utils.AdManager;
import adsdk.core.base.impl.module.utils.AppContextProvider;
import app.core.common.base.shared.util.DownloadWorker;
import app.core.sdk.base.util.MainHandler;
import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics.EmptyStub;

public class CDKeyDialog {

    /**
     * Both values derive from AdManager.timeoutBase with integer arithmetic; if timeoutBase were
     * 1000, the fade would last 250 ms and the auto-dismiss would fire after 5000 ms. The division
     * truncates, so a timeoutBase below 4 gives a zero-length fade.
     */
    public static final int animationDuration = AdManager.timeoutBase / 4;
    public static final int timeoutMillis = AdManager.timeoutBase * 5;

    public BaseAdInfo adInfo;
    public adsdk.core.internal.common.impl.anim.CDKeyDialog buttonAnimator;
    public SplashAd.SplashAdListener listener;

    /**
     * Seconds shown on the skip countdown view; the countdown runnable in load() decrements it,
     * and it is never reset, so each instance is meant for one load.
     */
    public int countDown = 5;
    /**
     * Chosen in load() from the activity hosting the container; its layout id decides which
     * template is inflated.
     */
    public SplashAdTemplateType templateType;

    public ViewGroup container;

    public AppBootstrap adHelper = new AppBootstrap();
    public EventRecordRelativeLayout layout;

    /**
     * Reports ad events; clickHandler is built on the same tracker, so click handling and event
     * tracking share one reporter.
     */
    public AdEventTracker<BaseAdInfo> adTask;

    public AdViewHelper<BaseAdInfo> clickHandler;

    /**
     * Set just before rendering is posted and passed to every trackAd call, so show and error
     * reports carry the same start time.
     */
    public long startTime;

    public CDKeyDialog() {
        Context context = AppContextProvider.getContext();
        AdEventTracker<BaseAdInfo> tracker = adTask = new AdEventTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 92));
        clickHandler = new AdViewHelper<>(context, tracker);
    }

    /**
     * A click first tells the listener onAdClick and then runs the normal dismiss path, so a
     * clicked ad always reports onAdDismissed after onAdClick.
     */
    public final void handleClickInternal() {
        AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 241));
        if (listener != null) {
            listener.onAdClick();
        }
        handleSkipInternal();
    }

    /**
     * Posted by scheduleTimeout() when the ad fades in; if it fires before any click or skip, the
     * ad dismisses itself after timeoutMillis.
     */
    public Runnable timeoutRunnable = new app2.sdk.core.base.common.util.task.EmptyStub(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 15)) {
        @Override
        public void execute() throws Exception {
            handleSkipInternal();
        }
    };

    /**
     * Removes only the pending timeoutRunnable, so it is harmless to call when nothing is
     * scheduled, as destroy() and every dismissal do.
     */
    public final void cancelTimeout() {
        AppContextProvider.getHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * The single exit shared by clicks, the countdown view and the timeout; the fade-out starts
     * before onAdDismissed is sent, but the views are removed only when the animation ends.
     */
    public final void handleSkipInternal() {
        AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 103));
        dismissAnimated();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * The timeout is cancelled first so the runnable cannot start a second dismissal while this
     * fade is running.
     */
    public final void dismissAnimated() {
        AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 113));
        cancelTimeout();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing and hiding the container happens only after the fade, so the ad stays
                // visible while it fades out.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                adHelper.dismissFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(alphaAnimation);
    }

    /**
     * Each call returns a new listener; the click area is read from the view itself, so one
     * implementation serves the picture, admark, brand, summary, skip container and button.
     */
    public final View.OnClickListener getClickListenerInternal() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAreaType clickAreaType = AdLoader.getClickType(view);
                // Clicks the helper rejects for this area are dropped entirely: no event, no
                // callback, no dismissal.
                if (!clickHandler.isClickAllowed(adInfo, clickAreaType)) {
                    return;
                }

                AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 73));
                // CLICK is tracked before handleClick and before the dismiss path clears the
                // container, while layout still holds the view event info trackWithView needs.
                trackEvent(AdEvent.CLICK);
                clickHandler.handleClick(adInfo, clickAreaType);
                handleClickInternal();
            }
        };
    }

    /**
     * CLICK events go out with the layout's recorded view event info, so they need the inflated
     * layout; other events need only adInfo.
     */
    public final void trackEvent(AdEvent event) {
        Object[] objArray = {};
        AdLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 232), objArray);
        if (event == AdEvent.CLICK) {
            adTask.trackWithView(event, adInfo, layout.getViewEventInfo());
        } else {
            adTask.trackEvent(event, adInfo);
        }
    }

    /**
     * The timeout starts here, when the ad becomes visible, not when load() is called.
     */
    public final void animateIn(final View view) {
        AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 2));
        scheduleTimeout();
        container.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(animationDuration);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Null-tolerant so a template lacking one of the optional views simply leaves it unbound.
     */
    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Reports the show to analytics with the load's startTime and then notifies onAdShow; load()
     * calls it only after the fade-in has started.
     */
    public final void scheduleShow() {
        AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 226));
        EmptyStub.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 43), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Logs the code and message, sends an error trackAd call when an ad is known, and passes the
     * same code and message to onAdLoadFailed.
     */
    public final void reportError(MimoAdError error) {
        String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 148) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 199)
                + error.ERROR_MSG;
        AdLogger.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 215), errMsg);
        // adInfo is still unset when load() rejects its input
        if (adInfo != null) {
            EmptyStub.trackAd(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 165), startTime, HexDecryptUtils.decrypt(new byte[]{}, 120));
        }
        if (listener != null) {
            listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final void scheduleTimeout() {
        AppContextProvider.getHandler().postDelayed(timeoutRunnable, timeoutMillis);
    }

    /**
     * The listener is stored before validation so input errors can still be reported through it.
     */
    public void load(BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener splashAdListener) {
        AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 179));
        this.listener = splashAdListener;
        // Either null input ends the load with ERROR_3001; a missing local image path ends it with
        // ERROR_3000, and in both cases nothing is rendered or scheduled.
        if (adInfo == null || container == null) {
            AdLogger.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 168) + (adInfo == null) + HexDecryptUtils.decrypt(new byte[]{}, 0) + (container == null));
            reportError(MimoAdError.ERROR_3001);
            return;
        }
        String imgLocalPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            reportError(MimoAdError.ERROR_3000);
            return;
        }
        startTime = System.currentTimeMillis();
        templateType = SplashAdTemplateType.typeOf(DownloadWorker.getActivity(container));
        this.container = container;
        this.adInfo = adInfo;
        // The current top activity is recorded on the ad info before rendering is posted.
        this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivity());

        // Rendering is posted to the main thread, so every view access below happens there
        // regardless of the caller's thread; the parameters used inside are the validated ones
        // captured here.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    layout = (EventRecordRelativeLayout) AdLoader.inflate(container.getContext(), templateType.getLayoutId());
                    container.addView(layout);
                    // Each template view is looked up by resource identifier and tagged with its
                    // click area type; any lookup may return null and every later use is guarded.
                    ImageView pictureView = (ImageView) AdLoader.findView(layout, AdFilter.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{65, 71, 107, 69, 97, 122, 82, 72, 78, 49, 115, 54, 83, 83, 70, 43, 72, 72, 48, 101, 100, 82, 74, 103, 68, 51, 111, 85, 99, 65, 61, 61, 10}, 109)), ClickAreaType.TYPE_PICTURE);
                    TextView admarkView = (TextView) AdLoader.findView(layout, AdFilter.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 88)), ClickAreaType.TYPE_ADMARK);
                    TextView brandView = (TextView) AdLoader.findView(layout, AdFilter.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 203)), ClickAreaType.TYPE_BRAND);
                    TextView summaryView = (TextView) AdLoader.findView(layout, AdFilter.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 255)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup skipContainer = (ViewGroup) AdLoader.findView(layout, AdFilter.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 70)), ClickAreaType.TYPE_OTHER);
                    TextView buttonName = (TextView) AdLoader.findView(layout, AdFilter.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 165)), ClickAreaType.TYPE_BUTTON);
                    MimoTemplateFiveElementsView fiveElementsView = (MimoTemplateFiveElementsView) AdLoader.findView(layout, AdFilter.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 84)));
                    final SplashSkipCountDownView skipCountDownView = (SplashSkipCountDownView) AdLoader.findView(layout, AdFilter.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 226)), ClickAreaType.TYPE_COUNTDOWN);
                    if (pictureView != null) {
                        Glide.with(container.getContext()).load(imgLocalPath).into(pictureView);
                    }

                    if (admarkView != null) {
                        admarkView.setText(adInfo.getAdMarkSpannable());
                    }
                    if (brandView != null) {
                        brandView.setText(adInfo.getTemplateAppName());
                    }
                    if (summaryView != null) {
                        summaryView.setText(adInfo.getSummary());
                    }
                    if (buttonName != null) {
                        buttonName.setText(adInfo.getButtonName());
                        // The call-to-action button also gets the pulsing animator once its text
                        // is set.
                        adViewHelper(buttonName);
                    }
                    if (skipCountDownView != null) {
                        // The initial value is written at render time; the countdown runnable
                        // later overwrites it.
                        skipCountDownView.setCountDown(String.valueOf(countDown));
                    }
                    if (fiveElementsView != null) {
                        fiveElementsView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 133)));
                        // The app elements are always filled in, but only shown when the ad info
                        // asks for them; both item callbacks open the given string in the web view
                        // page.
                        fiveElementsView.a(null, adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, true);
                        fiveElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String description) {
                                adHelperLog(description);
                            }

                            @Override
                            public void b(View view, String url) {
                                adHelperLog(url);
                            }
                        });
                    }

                    bindClick(pictureView, getClickListenerInternal());
                    bindClick(admarkView, getClickListenerInternal());
                    bindClick(brandView, getClickListenerInternal());
                    bindClick(summaryView, getClickListenerInternal());
                    bindClick(skipContainer, getClickListenerInternal());
                    bindClick(buttonName, getClickListenerInternal());
                    // The countdown view is the only one that closes rather than clicks: it tracks
                    // CLOSE and dismisses without calling onAdClick.
                    bindClick(skipCountDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(AdEvent.CLOSE);
                            handleSkipInternal();
                        }
                    });

                    // Each time the runnable runs it shows the current value and then decrements.
                    // From 5 it shows 5, 4, 3, 2, 1, 0; after that countDown is -1, gets clamped
                    // back to 0, and 0 keeps showing, so the display never goes negative.
                    adHelper.postCountDown(1000L, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            if (skipCountDownView != null) {
                                skipCountDownView.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });
                    // The order matters: fade-in and timeout first, then the VIEW event, then the
                    // show report and onAdShow.
                    animateIn(container);
                    trackEvent(AdEvent.VIEW);
                    scheduleShow();
                } catch (final Exception exception) {
                    AdLogger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 45), exception);
                    reportError(MimoAdError.ERROR_3001);
                    if (listener != null) {
                        listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * Opens the given url in WebViewActivity from the container's activity; an empty url, a null
     * container, or a missing or invalid activity does nothing, and any exception is only logged.
     */
    public final void adHelperLog(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ViewGroup group = container;
            if (group == null) {
                return;
            }
            Activity activity = DownloadWorker.getActivity(group);
            if (activity == null || DownloadWorker.isActivityInvalid(activity)) {
                return;
            }
            // The ad info is cached under its id before the intent carrying that same id is sent.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK is set on the intent although it is started from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 176), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 101), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 225));
            activity.startActivity(intent);
            AdLogger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 86));
        } catch (Exception e) {
            AdLogger.logError(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 69), e);
        }
    }

    /**
     * One animator instance is reused: a running one is cancelled before it is retargeted and
     * restarted, so repeated calls never leave two animations on the button.
     */
    public final void adViewHelper(final View container) {
        if (container != null) {
            if (buttonAnimator != null && buttonAnimator.isRunning()) {
                buttonAnimator.cancel();
            }
            if (buttonAnimator == null) {
                buttonAnimator = new adsdk.core.internal.common.impl.anim.CDKeyDialog(false);
            }

            buttonAnimator.setTarget(container);
            buttonAnimator.start();
        }
    }

    /**
     * Releases the click handler, empties the container and cancels the timeout, without sending
     * any listener callback and without the fade-out.
     */
    public void destroy() {
        AdViewHelper<BaseAdInfo> handler = clickHandler;
        if (handler != null) {
            handler.release();
        }
        ViewGroup group = container;
        if (group != null) {
            group.removeAllViews();
        }
        cancelTimeout();
    }

}
