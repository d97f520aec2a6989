/*
 * Drives one native ad's lifecycle on a view. It keeps the ad info, the bound view and the
 * caller's interaction listener, and turns exposure and clicks into tracked events. bind installs
 * a click handler and posts an exposure task on a main-looper handler. When that task reports the
 * view shown, the top activity is stored on the ad info, a VIEW event is tracked and the
 * listener's onAdShow runs. A click tracks CLICK, hands the ad info to the click tracker and calls
 * onAdClick. Call setAdInfo before bind so events carry the ad, and call release to stop click
 * tracking and cancel the pending exposure task.
 */
package adsdk.core.internal.module.base.nativead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import adsdk.core.base.impl.module.utils.AppContextProvider;
import app.core.common.base.shared.util.AdLogger;
import adsdk.core.internal.module.base.lifecycle.ActivityTracker;
import adsdk.core.internal.module.base.tracking.Tracker;
import adsdk.core.internal.module.base.click.ClickTracker;
import adsdk.core.internal.module.base.exposure.ExposureTask;

public class AdManager {

    public View adView;
    public BaseAdInfo adInfo;
    public NativeAd.NativeAdInteractionListener listener;
    /**
     * Exposure task last posted by bind, kept so a rebind or release can cancel it.
     */
    public ExposureTask lastAdView;
    public Handler handler;
    public Tracker<BaseAdInfo> force;
    public ClickTracker<BaseAdInfo> executor;

    public AdManager() {
        Context context = AppContextProvider.getContext();
        force = new Tracker<>(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 212));
        // The click tracker shares the event tracker built above, so clicks and views go through
        // the same tracker.
        executor = new ClickTracker<>(context, force);
        handler = new Handler(Looper.getMainLooper());
    }

    public void setAdInfo(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;
    }

    public final void notifyShow() {
        message(AdEvent.VIEW);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public final void message(AdEvent event) {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 72), new Object[0]);
        force.track(event, adInfo);
    }

    public void release() {
        if (executor != null) {
            executor.stop();
        }
        if (lastAdView != null) {
            handler.removeCallbacks(lastAdView);
        }
    }

    public void bind(View adView, NativeAd.NativeAdInteractionListener listener) {
        this.adView = adView;
        this.listener = listener;

        setClickListener();
        // Drops the previous bind's pending exposure task so only the current view reports an
        // impression.
        handler.removeCallbacks(lastAdView);
        // Reports the impression once the exposure task sees the view shown
        lastAdView = new ExposureTask(handler, adView, new ExposureTask.ExposureListener() {
            @Override
            public void onAdShow() {
                if (adInfo != null) {
                    adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivity());
                }
                notifyShow();
            }
        });
        handler.post(lastAdView);
    }

    public final void setClickListener() {
        if (adView == null) {
            return;
        }
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message(AdEvent.CLICK);
                executor.trackClick(adInfo);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }
}
