/*
 * Wraps one loaded native ad as a mediation native ad. The constructor copies the ad's image list
 * into MMAdImage entries held in images. The interaction callbacks then report clicks and shows to
 * the base class and record them with trackInteraction.
 */
package ad.mediation.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends MMNativeAd implements TTNativeAd.AdInteractionListener {

    public List<MMAdImage> images;
    public TTNativeAd nativeAd;


    public NativeAdAdapter(TTNativeAd ad, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        // The wrapped ad must be non-null, because getIcon is called on it right after.
        nativeAd = ad;
        TTImage icon = nativeAd.getIcon();
        if (icon != null) {
            MMAdImage iconImage = new MMAdImage(icon.getImageUrl(), icon.getWidth(), icon.getHeight());
        }

        List<TTImage> tImages = nativeAd.getImageList();
        images = new ArrayList<>();
        // A null image list leaves images empty rather than null, so readers can iterate it
        // without a check.
        if (tImages != null) {
            for (TTImage tImage : tImages) {
                MMAdImage image = new MMAdImage(tImage.getImageUrl(), tImage.getWidth(), tImage.getHeight());
                images.add(image);
            }
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Creative clicks take the same path, so each one is notified and tracked as a plain
        // CLICK.
        onAdClicked(view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        notifyAdShown();
        trackInteraction("VIEW");
    }


}
