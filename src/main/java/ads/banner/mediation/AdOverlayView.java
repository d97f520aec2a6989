/*
 * Wraps a reward-video ad SDK so that an AdWrapper can load, show, close and destroy one ad.
 * loadAd builds a config sized to the screen orientation and stores the loaded ad in a map keyed
 * by the wrapper's ad id. show looks the ad up by that id, attaches a listener that forwards
 * shown, click and error events to the wrapper, and then displays it. The force flag is cleared
 * when showing starts and set by the reward or completion callbacks. dismiss reads it on close to
 * choose between a normal close and a failure report, then removes the cached entry.
 */
package ads.banner.mediation;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.core.ad.tracking.show.AdShowTracker;
import ads.core.ad.wrapper.AdWrapper;
import app.ad.agent.ReporterBase;
import app.ad.agent.core.util.Logger2;
import ads.core.util.env.context.ContextHolder;
import ads.core.util.env.screen.InstanceProvider;

public class AdOverlayView {
    /**
     * Loaded ads keyed by AdWrapper.getAdId(): loadAd adds an entry, show reads it, dismiss
     * removes it, and destroy keeps the key but sets its value to null.
     */
    public HashMap<Integer, MMRewardVideoAd> executor = new HashMap<>();
    /**
     * Prefix added to the front of every log message this class writes.
     */
    public String url = Base64DecryptUtils.decrypt(new byte[]{}, 100);
    /**
     * True once the current showing has earned its reward. Only show clears it, and only the
     * reward and completion callbacks set it.
     */
    public boolean force;

    /**
     * Ignores its arguments and returns true for any input, including none.
     */
    public boolean checkParams(String... params) {
        return true;
    }

    public void loadAd(final AdWrapper wrapper) {
        Activity activity = ContextHolder.getInstance().getActivity();
        // Without a foreground activity the SDK object cannot be built, so the wrapper is told of
        // the failure and nothing is loaded or cached.
        if (activity == null) {
            String errorMessage = this.url + Base64DecryptUtils.decrypt(new byte[]{}, 212);
            Logger2.executor(HexDecryptUtils.decrypt(new byte[]{}, 81), errorMessage);
            wrapper.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 50), "", "");
            return;
        }
        MMAdRewardVideo reward = new MMAdRewardVideo(activity.getApplication(), wrapper.getSlotId());
        String log = this.url + Base64DecryptUtils.decrypt(new byte[]{}, 194);
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 116), log);
        MMAdConfig mMAdConfig = new MMAdConfig();
        // These default sizes are overwritten in both orientation branches below.
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.rewardCount = 5;
        mMAdConfig.rewardName = Base64DecryptUtils.decrypt(new byte[]{}, 231);
        mMAdConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        // an orientation value of 0 selects the horizontal video layout
        boolean portrait = InstanceProvider.getInstance().getOrientation() != 0;
        // Example: orientation 0 gives a horizontal 1920 by 1080 image and view; any other value,
        // such as 1, gives a vertical 1080 by 1920 layout.
        if (portrait) {
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mMAdConfig.imageHeight = 1920;
            mMAdConfig.imageWidth = 1080;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
        } else {
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mMAdConfig.imageHeight = 1080;
            mMAdConfig.imageWidth = 1920;
            mMAdConfig.viewWidth = 1920;
            mMAdConfig.viewHeight = 1080;
        }
        mMAdConfig.setRewardVideoActivity(activity);
        reward.load(mMAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String log = url + HexDecryptUtils.decrypt(new byte[]{}, 226) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 206) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 223) + mmAdError.errorMessage;
                Logger2.executor(HexDecryptUtils.decrypt(new byte[]{}, 117), log);
                // The numeric error code goes in its own argument, and the external code and
                // message are joined into the last one.
                wrapper.reportLoadFailure(HexDecryptUtils.decrypt(new byte[]{}, 249), "", mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 233) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 64) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String log = url + Base64DecryptUtils.decrypt(new byte[]{}, 218);
                Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 12), log);
                // The ad is cached before the wrapper is marked loaded, so a show call made from
                // onLoadSuccess already finds it under the same id.
                executor.put(wrapper.getAdId(), mmRewardVideoAd);
                wrapper.markLoaded();
                wrapper.onLoadSuccess();
            }
        });
    }

    /**
     * Runs from onAdClosed in show. A null wrapper does nothing, and the cache is left as it is.
     */
    public void dismiss(AdWrapper wrapper) {
        if (wrapper != null) {
            // The close counts as success only if the reward or completion callback fired during
            // this showing; otherwise it is reported as a failure.
            if (this.force) {
                wrapper.onClosed();
            } else {
                wrapper.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 223), "", "");
            }
            String log = url + Base64DecryptUtils.decrypt(new byte[]{}, 40) + force;
            Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 178), log);
            // The wrapper is disposed before its cached ad is removed, so no later show for this
            // id can find the ad.
            wrapper.dispose();
            // drop the cached ad belonging to this wrapper
            if (executor != null && executor.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = executor.entrySet().iterator();
                while (iterator.hasNext()) {
                    // getAdId's result is compared with each boxed key; each matching entry is
                    // removed through the iterator, so the map is not changed during iteration in
                    // any other way.
                    if (iterator.next().getKey() == wrapper.getAdId())
                        iterator.remove();
                }
            }
        }
    }

    public void show(final AdWrapper wrapper, final ReporterBase adReporter) {
        // Read before the activity check, but used only if an activity is present.
        MMRewardVideoAd mMRewardVideoAd = executor.get(wrapper.getAdId());
        Activity activity = ContextHolder.getInstance().getActivityOrNull();
        if (activity == null) {
            String errorMessage = this.url + Base64DecryptUtils.decrypt(new byte[]{}, 72);
            Logger2.executor(HexDecryptUtils.decrypt(new byte[]{}, 56), errorMessage);
            wrapper.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 12), "", "");
        } else if (mMRewardVideoAd != null) {
            // Clears the reward state left by an earlier showing, so a close without a new reward
            // or completion is reported as a failure.
            this.force = false;
            // The listener is attached before showAd, so callbacks raised while the ad is opening
            // still reach the wrapper.
            mMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClosed(MMRewardVideoAd mMRewardVideoAd) {
                    String log = url + Base64DecryptUtils.decrypt(new byte[]{}, 197);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 24), log);
                    // dismiss reads force, so the reward and completion callbacks must run before
                    // the close for it to count as success.
                    dismiss(wrapper);
                }

                @Override
                public void onAdShown(MMRewardVideoAd mMRewardVideoAd) {
                    String log = url + HexDecryptUtils.decrypt(new byte[]{}, 223);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 178), log);
                    wrapper.onShown();
                    // The wrapper is notified first, then the show is passed to the shared show
                    // tracker.
                    AdShowTracker.trackShown(wrapper);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String log = url + HexDecryptUtils.decrypt(new byte[]{}, 92);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 26), log);
                    // One of the two callbacks that make the later close count as success.
                    force = true;
                }

                @Override
                public void onAdError(MMRewardVideoAd mMRewardVideoAd, MMAdError mmAdError) {
                    String log = url + HexDecryptUtils.decrypt(new byte[]{}, 172) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 171) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 11) + mmAdError.errorMessage;
                    Logger2.executor(HexDecryptUtils.decrypt(new byte[]{}, 228), log);
                    // A display error reports failure but does not call dismiss, so the cached ad
                    // stays in the map.
                    wrapper.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 23), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 21) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 110) + mmAdError.errorMessage);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mMRewardVideoAd) {
                    String log = url + Base64DecryptUtils.decrypt(new byte[]{}, 77);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 247), log);
                    wrapper.onClick();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String log = url + HexDecryptUtils.decrypt(new byte[]{}, 135);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 34), log);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String log = url + Base64DecryptUtils.decrypt(new byte[]{}, 4);
                    Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 180), log);
                    force = true;
                }
            });
            mMRewardVideoAd.showAd(activity);
        } else {
            String errorMessage = this.url + HexDecryptUtils.decrypt(new byte[]{}, 156);
            Logger2.executor(Base64DecryptUtils.decrypt(new byte[]{}, 222), errorMessage);
            wrapper.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 185), "", "");
        }
    }

    public void destroy(AdWrapper wrapper) {
        try {
            int adId = wrapper.getAdId();
            MMRewardVideoAd mMRewardVideoAd = executor.get(adId);
            if (mMRewardVideoAd != null) {
                // The entry is set to null, not removed, so a later show finds null and reports a
                // failure instead of using a destroyed ad.
                executor.put(adId, null);
                mMRewardVideoAd.destroy();
            }
        } catch (Exception e) {
            // ignored
        }
    }

}
