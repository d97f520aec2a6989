/*
 * Keeps interstitial ads keyed by ad target id so they can be destroyed later.
 */
package ads.mediation.mediation;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ads.core.mediation.common.AdTarget;

/**
 * 插屏广告缓存
 */
public class DownloadWorker {

    public SparseArray<MMInterstitialAd> interstitialAdCache = new SparseArray<>();

    /**
     * 销毁广告物料
     */
    public void destroy(AdTarget adTarget) {
        // The entry is removed before the ad is destroyed; a missing entry is skipped, and any
        // exception, including a null target, is swallowed.
        try {
            int adTargetId = adTarget.getId();
            MMInterstitialAd mAd = interstitialAdCache.get(adTargetId);
            interstitialAdCache.remove(adTargetId);
            if (mAd != null) {
                mAd.onDestroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true for any arguments.
     */
    public boolean isValid(String... contents) {
        return true;
    }
}
