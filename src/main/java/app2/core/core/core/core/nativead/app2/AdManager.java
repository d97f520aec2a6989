package app2.core.core.core.core.nativead.app2;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app2.core.core.core.core.core.AdViewHelper;
import app2.core.core.core.core.event.AdEventTracker;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app2.sdk.core.base.common.util.AppContextProvider;

// Binds a native ad to the app's view: the first time the view is at least half visible the ad is shown
// (VIEW tracked, onAdShow), a tap is a click (CLICK tracked, the click opens the ad, onAdClick).
public class AdManager {
    public BaseAdInfo adInfo;
    public View view;
    public NativeAd.NativeAdInteractionListener listener;
    public boolean shown;
    public final AdEventTracker<BaseAdInfo> tracker = new AdEventTracker<>(AppContextProvider.getContext(), "native");
    public final AdViewHelper<BaseAdInfo> clicks = new AdViewHelper<>(AppContextProvider.getContext(), tracker);
    public final Runnable showCheck = new Runnable() {
        @Override
        public void run() {
            if (view == null || shown) {
                return;
            }
            if (AdLoader.isVisible(view, 0.5)) {
                shown = true;
                tracker.trackEvent(AdEvent.VIEW, adInfo);
                if (listener != null) {
                    listener.onAdShow();
                }
            } else {
                view.postDelayed(this, 200);
            }
        }
    };

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void registerView(View view, NativeAd.NativeAdInteractionListener listener) {
        release();
        this.view = view;
        this.listener = listener;
        shown = false;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clicks.shouldHandleClick(adInfo, ClickAreaType.TYPE_OTHER)) {
                    return;
                }
                tracker.track(AdEvent.CLICK, adInfo, null);
                clicks.handleClick(adInfo, ClickAreaType.TYPE_OTHER);
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdClick();
                }
            }
        });
        view.post(showCheck);
    }

    public void release() {
        if (view != null) {
            view.removeCallbacks(showCheck);
            view.setOnClickListener(null);
        }
        view = null;
        listener = null;
    }
}
