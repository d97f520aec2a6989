/*
 * Renders an HTML template ad inside a host container and passes its lifecycle on to a listener
 * supplied by the caller. loadAd stores the ad, the container and the listener in fields, then
 * posts a task to the main thread. That task builds a TemplateWebView, checks the ad and its
 * template, loads the page and calls onShown, or sends failures through handleError. Page actions
 * arrive through the AdCallback from createCallback and read the same fields, so loadAd must run
 * before any of them. Events reach the Tracker through sendEvent, and destroy releases the click
 * tracker and empties the container.
 */
package adsdk.core.base.internal.impl.template.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.template.web.TemplateWebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.internal.module.base.click.ClickTracker;
import adsdk.core.internal.module.base.lifecycle.ActivityTracker;
import adsdk.core.internal.common.impl.cache.AdInfoCache;
import adsdk.core.internal.module.base.tracking.Tracker;
import app.core.common.base.shared.util.AdLogger;
import adsdk.core.base.impl.module.utils.AppContextProvider;
import app.core.common.base.shared.util.DownloadWorker;
import app.core.sdk.base.util.MainHandler;
import app2.core.core.core.core.util.report.AdReporter;

/**
 * 负责加载、展示和点击事件
 */
public class AdManager {

    /**
     * The view currently on screen; each load replaces it, and a page close sets it to null.
     */
    public TemplateWebView adView;
    public ViewGroup container;

    /**
     * The ad being shown, set by loadAd and then read by reporting, click checks and openUrl.
     */
    public BaseAdInfo count;

    public TemplateAd.TemplateAdInteractionListener deviceId;

    /**
     * Time taken when loadAd is called; every AdReporter.report call sends it.
     */
    public long showTime;

    public Tracker<BaseAdInfo> adListener;
    /**
     * Built on top of adListener; it decides whether a click area counts and records the clicks it
     * accepts.
     */
    public ClickTracker<BaseAdInfo> adInfo;

    /**
     * 模板页面的交互回调
     */
    public interface AdCallback {
        void onClose();

        void onClick(String url);

        void onPrivacy();

        void onPermission();
    }

    /**
     * Both trackers use the application context, and the click tracker wraps the event tracker, so
     * clicks go to the same place as other events.
     */
    public AdManager() {
        Context context = AppContextProvider.getContext();
        String trackerKey = HexDecryptUtils.decrypt(new byte[]{}, 106);
        adListener = new Tracker<>(context, trackerKey);
        adInfo = new ClickTracker<>(context, adListener);
    }

    /**
     * Fields are written on the calling thread before the task is posted, so the task and later
     * callbacks see this ad, container and listener. Inside the task, adInfo means the parameter,
     * not the click-tracker field of the same name.
     */
    public void loadAd(final BaseAdInfo adInfo, final ViewGroup group, final TemplateAd.TemplateAdInteractionListener listener) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 39), message);
        showTime = System.currentTimeMillis();
        this.container = group;
        this.count = adInfo;
        this.deviceId = listener;
        // 切换主线程
        MainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Clearing the container first means a reload replaces the previous view
                    // instead of stacking a second one on it.
                    container.removeAllViews();
                    adView = new TemplateWebView(AppContextProvider.getContext());
                    // A null ad and an empty template both end in ERROR_3008, and no view is
                    // added.
                    if (adInfo == null) {
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 245);
                        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 29), msg);
                        handleError(MimoAdError.ERROR_3008);
                        return;
                    }
                    adInfo.setLaunchActivity(ActivityTracker.getInstance().getLaunchActivity());
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 202), msg);
                        handleError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The callback is attached before loadContent, so page actions raised while
                    // the page loads already have a handler.
                    adView.setTemplateUIControllerAdListener(createCallback());
                    adView.loadContent(adInfo.getH5Template());

                    container.addView(adView);
                    // The show is counted as soon as the view is attached, not when the page
                    // finishes loading.
                    onShown();
                } catch (Exception e) {
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 60);
                    AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 47), message, e);
                    if (deviceId != null) {
                        deviceId.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Every step checks for null first, so this can run before loadAd has set anything.
     */
    public void destroy() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 69));
        if (adInfo != null) {
            adInfo.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * 渲染失败时报告
     */
    public final void handleError(MimoAdError code) {
        String str = Base64DecryptUtils.decrypt(new byte[]{}, 41) + code.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 191) + code.ERROR_MSG;
        AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 155), str);
        AdReporter.report(count == null ? null : count.getUpId(), count, HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 197), showTime, HexDecryptUtils.decrypt(new byte[]{}, 193));
        if (deviceId != null) {
            deviceId.onAdRenderFailed(code.ERROR_CODE, code.ERROR_MSG);
        }
    }

    /**
     * 曝光
     */
    public final void onShown() {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 255);
        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 203), message);
        sendEvent(AdEvent.VIEW);
        AdReporter.report(count.getUpId(), count, HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 38), showTime, "");
        if (deviceId != null) {
            deviceId.onAdShow();
        }
    }

    /**
     * Inside these callbacks, adInfo refers to the ClickTracker field, and count refers to the ad.
     */
    public final AdCallback createCallback() {
        return new AdCallback() {
            @Override
            public void onClose() {
                // Removing the view is posted to the main thread, but onAdDismissed is called at
                // once, so the listener can hear of the dismissal before the view is removed.
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        container.removeView(adView);
                        adView = null;
                        sendEvent(AdEvent.CLOSE);
                    }
                });
                if (null != deviceId) {
                    deviceId.onAdDismissed();
                }
            }

            @Override
            public void onClick(String url) {
                // When the tracker rejects the area, nothing is recorded, no CLICK event is sent
                // and onAdClick is not called.
                ClickAreaType type = ClickAreaType.typeOf(url);
                // 点击区域不可点击时忽略
                boolean hasClick = adInfo.isClickable(count, type);
                if (!hasClick) {
                    return;
                }
                adInfo.recordClick(count, type);
                sendEvent(AdEvent.CLICK);
                if (null != deviceId) {
                    deviceId.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                // Privacy and permission both open the ad's own URL in the web page activity; an
                // empty URL does nothing.
                openUrl(count.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                openUrl(count.getAppPermission());
            }
        };
    }

    /**
     * Returns without effect when the URL is empty, when there is no container, or when no live
     * activity holds the container. Any exception is only logged.
     */
    public final void openUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ViewGroup containerView = container;
            if (containerView == null) {
                return;
            }

            Activity activity = DownloadWorker.getActivity(containerView);
            if (activity == null || DownloadWorker.isActivityDestroyed(activity)) {
                return;
            }

            // The ad is cached under its id before launch, and the id is also passed as an extra,
            // so the web page can find the ad by that id.
            AdInfoCache.putAd(count.getId(), count);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK starts the web page in its own task rather than the host's.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String idExtraKey = Base64DecryptUtils.decrypt(new byte[]{}, 220);
            intent.putExtra(idExtraKey, count.getId());

            String urlExtraKey = HexDecryptUtils.decrypt(new byte[]{}, 1);
            intent.putExtra(urlExtraKey, url);

            String extraKey = HexDecryptUtils.decrypt(new byte[]{}, 149);
            String extraValue = Base64DecryptUtils.decrypt(new byte[]{}, 67);
            intent.putExtra(extraKey, extraValue);
            activity.startActivity(intent);
            AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        } catch (Exception e) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 120);
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 27), message, e);
        }
    }

    /**
     * Clicks also carry view event information taken from adView; every other event reports only
     * the ad.
     */
    public final void sendEvent(AdEvent adEvent) {
        if (adListener == null) {
            return;
        }

        if (adEvent == AdEvent.CLICK) {
            adListener.reportWithView(adEvent, count, adView.getViewEventInfo());
        } else {
            adListener.reportEvent(adEvent, count);
        }
    }

}
