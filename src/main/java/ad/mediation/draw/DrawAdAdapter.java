/*
 * Bridges a draw-video ad's callbacks into the mediation base class. It registers as both the draw
 * video listener and the native interaction listener. Each callback only forwards to a matching
 * notify method inherited from MMDrawAd, and the class keeps no state of its own.
 */
package ad.mediation.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class DrawAdAdapter extends MMDrawAd
        implements TTDrawFeedAd.DrawVideoListener,
        TTNativeAd.AdInteractionListener {

    public DrawAdAdapter(Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
    }


    public void onDrawAdLoaded(TTDrawFeedAd ad) {
    }

    @Override
    public void onClick() {
        notifyAdSelfViewClick();
    }

    @Override
    public void onClickRetry() {
        notifyAdClickRetry();
    }

    /**
     * Both click callbacks ignore their view and ad arguments; registered-view clicks and
     * creative-view clicks are reported as separate events.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdRegisterViewClicked();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        notifyAdRegisterCreativeViewClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        notifyAdShow();
    }
}
