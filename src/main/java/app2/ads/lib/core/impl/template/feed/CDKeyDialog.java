/*
 * Renders a feed video ad and ties its lifetime to the activity that shows it. render stores the
 * ad info, inflates the layout through bindVideo, wires the video and click callbacks to the
 * FeedInteractionListener, and tracks a VIEW event. show then records the activity, container and
 * listener, registers lifecycle callbacks and posts a ShowTask on a main-looper handler; that
 * task's callback reports the impression. Resume and pause of an activity with the same class name
 * are passed on to the video view, and that activity's destruction runs hide. close notifies the
 * listener, empties the container, tracks CLOSE and runs hide, which releases the helper and drops
 * the callbacks.
 */
package app2.ads.lib.core.impl.template.feed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app2.core.core.core.core.core.AdViewHelper;
import app2.core.core.core.core.show.ShowTask;
import app2.core.core.core.core.event.AdEventTracker;
import app.core.common.base.shared.util.AdFilter;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppContextProvider;
import app2.core.core.core.core.util.report.AdReporter;

/**
 * Renders a feed video ad template, forwards its events to the interaction listener
 * and pauses or resumes the video with the hosting activity.
 */
public class CDKeyDialog {
    /**
     * View inflated by bindVideo and returned from render; it stays null until inflation succeeds.
     */
    public View adBitmap;
    /**
     * Layout found inside adBitmap whose view event info is attached only to CLICK tracking.
     */
    public EventRecordFrameLayout eventLayout;
    /**
     * Listener set by show; each callback checks it for null, so events that arrive before show
     * reach no listener.
     */
    public FeedAd.FeedInteractionListener lastAdView;
    public ViewGroup mediaView;
    public FeedVideoView appContext;
    /**
     * Activity passed to show; its canonical class name decides which lifecycle events count, and
     * hide clears it.
     */
    public Activity ctaView;
    /**
     * Registered lifecycle callbacks, kept so unregisterLifecycle can remove them; null while none
     * are registered.
     */
    public Application.ActivityLifecycleCallbacks hideRunnable;
    /**
     * Set before the Application is looked up, so registerLifecycle runs its body at most once per
     * instance, even when registration fails.
     */
    public boolean adViewHelper = false;
    /**
     * Mute state, true by default; bindVideo applies it to a new video view, and setMute records
     * it even before any view exists.
     */
    public boolean titleView = true;
    /**
     * Ad info set by render and show, and read by tracking, the click gate and the lifecycle
     * callbacks.
     */
    public BaseAdInfo force;
    public AdEventTracker<BaseAdInfo> executor;
    public AdViewHelper<BaseAdInfo> url;
    /**
     * Handler on the main looper, so the posted ShowTask runs on the UI thread.
     */
    public Handler childViews;
    /**
     * Last posted show task, kept so hide can cancel it if it is still pending.
     */
    public ShowTask closeRunnable;

    /**
     * The view helper is built on the same tracker, so both report through one AdEventTracker.
     */
    public CDKeyDialog() {
        Context context = AppContextProvider.getContext();
        this.executor = new AdEventTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 255));
        this.url = new AdViewHelper<>(context, this.executor);
        this.childViews = new Handler(Looper.getMainLooper());
    }

    public static FeedAd.FeedInteractionListener getListener(CDKeyDialog dialog) {
        return dialog.lastAdView;
    }

    public static void dispatchEvent(CDKeyDialog dialog, AdEvent adEvent) {
        dialog.trackEvent(adEvent);
    }

    public static AdViewHelper getViewHelper(CDKeyDialog dialog) {
        return dialog.url;
    }

    public static BaseAdInfo getAdInfo(CDKeyDialog dialog) {
        return dialog.force;
    }

    public static FeedVideoView getVideoView(CDKeyDialog dialog) {
        return dialog.appContext;
    }

    public static void closeAd(CDKeyDialog dialog) {
        dialog.close();
    }

    /**
     * Called from the ShowTask callback in show to report the impression.
     */
    public static void TAG(CDKeyDialog dialog) {
        dialog.reportShow();
    }

    /**
     * Notifies the listener, then reports with the ad's up id and the current time; force must be
     * set, because getUpId is called on it without a check.
     */
    public final void reportShow() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 119));
        FeedAd.FeedInteractionListener feedInteractionListener = this.lastAdView;
        if (feedInteractionListener != null) {
            feedInteractionListener.onAdShow();
        }
        AdReporter.report(this.force.getUpId(), this.force, HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 177), System.currentTimeMillis(), "");
    }

    /**
     * A CLICK needs eventLayout, which only bindVideo sets; every other event is tracked with the
     * ad info alone.
     */
    public final void trackEvent(AdEvent adEvent) {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 230), adEvent.name(), HexDecryptUtils.decrypt(new byte[]{}, 232), adEvent.value());
        if (adEvent == AdEvent.CLICK) {
            this.executor.trackWithView(adEvent, this.force, this.eventLayout.getViewEventInfo());
        } else {
            this.executor.track(adEvent, this.force);
        }
    }

    /**
     * Without an Application nothing is unregistered; after removal, hideRunnable is cleared, so
     * repeated calls do nothing.
     */
    public void unregisterLifecycle() {
        Application application = AppContextProvider.getApplication();
        if (application == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 158));
            return;
        }
        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = this.hideRunnable;
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            this.hideRunnable = null;
        }
    }

    /**
     * The flag is stored even with no video view, so a later bindVideo applies the same mute
     * state.
     */
    public void setMute(boolean mute) {
        FeedVideoView feedVideoView = this.appContext;
        if (feedVideoView != null) {
            feedVideoView.setVideoMute(mute);
        }
        this.titleView = mute;
    }

    /**
     * The ad info may be null here; it is logged as an empty up id and still stored in force.
     */
    public void show(Activity activity, ViewGroup viewGroup, BaseAdInfo baseAdInfo, FeedAd.FeedInteractionListener feedInteractionListener) {
        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 69), baseAdInfo == null ? "" : baseAdInfo.getUpId());
        this.force = baseAdInfo;
        this.ctaView = activity;
        this.mediaView = viewGroup;
        this.lastAdView = feedInteractionListener;
        // Registration needs ctaView, so the activity is stored before this call.
        registerLifecycle();
        // When the task signals onAdShow, TAG runs reportShow for this instance.
        ShowTask adShowTask = new ShowTask(this.childViews, viewGroup, new ShowTask.AdShowListener() {
            @Override
            public void onAdShow() {
                TAG(CDKeyDialog.this);
            }
        });
        this.closeRunnable = adShowTask;
        this.childViews.removeCallbacks(adShowTask);
        // The task runs later on the main thread, and hide removes it if it has not run yet.
        this.childViews.post(this.closeRunnable);
    }

    public final void registerLifecycle() {
        if (!this.adViewHelper) {
            BaseAdInfo baseAdInfo = this.force;
            // Callbacks are registered only for video ads, or when no ad info is set yet.
            if (baseAdInfo == null || baseAdInfo.isVideoAd()) {
                this.adViewHelper = true;
                Application application = AppContextProvider.getApplication();
                if (application == null) {
                    AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                    return;
                }
                // Only lifecycle events of the activity hosting the ad are followed
                final String canonicalName = this.ctaView.getClass().getCanonicalName();
                // Reuses an existing callbacks object, so one instance is never built twice while
                // it is still held.
                if (this.hideRunnable == null) {
                    this.hideRunnable = new Application.ActivityLifecycleCallbacks() {
                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivityCreated(Activity activity, Bundle bundle) {
                        }

                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivityStarted(Activity activity) {
                        }

                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivityResumed(Activity activity) {
                            // The check compares class names, so another instance of the same
                            // activity class also triggers it; the video view must exist and the
                            // ad must be a video ad.
                            if (CDKeyDialog.this.appContext != null && CDKeyDialog.this.force.isVideoAd() && TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                                CDKeyDialog.this.appContext.l();
                            }
                        }

                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivityPaused(Activity activity) {
                            // Pause runs the same three checks as resume before it calls the video
                            // view.
                            if (CDKeyDialog.this.appContext != null && CDKeyDialog.this.force.isVideoAd() && TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                                CDKeyDialog.this.appContext.i();
                            }
                        }

                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivityStopped(Activity activity) {
                        }

                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        }

                        @Override // android.app.Application.ActivityLifecycleCallbacks
                        public void onActivityDestroyed(Activity activity) {
                            // Destruction of a matching activity runs hide, so the callbacks and
                            // helper do not outlive the host.
                            if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                                CDKeyDialog.this.hide();
                            }
                        }
                    };
                }
                application.registerActivityLifecycleCallbacks(this.hideRunnable);
            }
        }
    }

    /**
     * Neither notifies the listener nor clears the container; close does both and then calls this.
     */
    public void hide() {
        AdViewHelper<BaseAdInfo> adViewHelper = this.url;
        if (adViewHelper != null) {
            adViewHelper.release();
        }
        ShowTask adShowTask = this.closeRunnable;
        if (adShowTask != null) {
            this.childViews.removeCallbacks(adShowTask);
        }
        unregisterLifecycle();
        this.ctaView = null;
    }

    /**
     * Order: listener onAdClosed, container emptied, CLOSE tracked, then hide releases resources
     * and unregisters.
     */
    public final void close() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 219));
        FeedAd.FeedInteractionListener feedInteractionListener = this.lastAdView;
        if (feedInteractionListener != null) {
            feedInteractionListener.onAdClosed();
        }
        ViewGroup viewGroup = this.mediaView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        trackEvent(AdEvent.CLOSE);
        hide();
    }

    /**
     * Layout and view ids are looked up by name through AdFilter; an exception here, such as a
     * null video view, is caught in render and reported as a render failure.
     */
    public final void bindVideo() {
        this.adBitmap = AdLoader.container(AppContextProvider.getContext(), AdFilter.layoutId(Base64DecryptUtils.decrypt(new byte[]{}, 50)));
        this.eventLayout = (EventRecordFrameLayout) AdLoader.findView(this.adBitmap, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        FeedVideoView feedVideoView = (FeedVideoView) AdLoader.findView(this.adBitmap, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 45)));
        this.appContext = feedVideoView;
        // Mute is applied before the ad info is bound to the view.
        feedVideoView.setVideoMute(this.titleView);
        this.appContext.a(this.force);
        this.appContext.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoStart() {
                if (CDKeyDialog.this.lastAdView != null) {
                    CDKeyDialog.this.lastAdView.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (CDKeyDialog.this.lastAdView != null) {
                    CDKeyDialog.this.lastAdView.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (CDKeyDialog.this.lastAdView != null) {
                    CDKeyDialog.this.lastAdView.onVideoResume();
                }
            }

            @Override
            public void a(View view) {
                // A click is handled only if the helper's canClick allows it for this click area;
                // then the helper acts on it, CLICK is tracked and the listener is told, in that
                // order.
                ClickAreaType clickType = AdLoader.getClickType(view);
                if (!CDKeyDialog.this.url.canClick(CDKeyDialog.this.force, clickType)) {
                    return;
                }
                AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 121));
                CDKeyDialog.this.url.onClick(CDKeyDialog.this.force, clickType);
                CDKeyDialog.this.trackEvent(AdEvent.CLICK);
                if (CDKeyDialog.this.lastAdView != null) {
                    CDKeyDialog.this.lastAdView.onAdClick();
                }
            }

            @Override
            public void a() {
                CDKeyDialog.this.close();
            }
        });
    }

    /**
     * Reports MimoAdError.ERROR_3001's code and message to the listener, if one is set.
     */
    public final void notifyRenderFail() {
        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 154));
        FeedAd.FeedInteractionListener feedInteractionListener = this.lastAdView;
        if (feedInteractionListener != null) {
            MimoAdError mimoAdError = MimoAdError.ERROR_3001;
            feedInteractionListener.onRenderFail(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    public View render(BaseAdInfo baseAdInfo) {
        // A null ad info fails at once and returns null without touching adBitmap.
        if (baseAdInfo == null) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 41));
            notifyRenderFail();
            return null;
        }
        try {
            this.force = baseAdInfo;
            // Records the top activity from AdManager as the ad's launch activity.
            baseAdInfo.setLaunchActivity(app.sdk.core.core.base.AdManager.getInstance().getTopActivity());
            bindVideo();
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 188), e);
            notifyRenderFail();
        }
        // After a caught exception this still returns adBitmap; if inflation succeeded before the
        // failure, a partly bound view is returned after onRenderFail.
        return this.adBitmap;
    }
}
