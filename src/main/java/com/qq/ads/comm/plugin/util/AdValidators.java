/*
 * Holds an ordered chain of validators that decide whether an ad item may be used. The static
 * block registers them in the order null-policy, time window, content, install. validateAll runs
 * them in that order and stops at the first one that returns false. The time, content and install
 * validators first read a per-placement switch keyed by the item's posId, and pass the item when
 * that switch is 0.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.data.ExtendedAdData;
import com.qq.e.comm.plugin.cache.AdCacheManager;
import com.qq.e.comm.plugin.download.AdEventReporter;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.AdPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdValidators {

    /**
     * Shared mutable static list. Order matters because later validators call getPolicy() without
     * a null check and rely on NotNullValidator having rejected null policies first.
     */
    public static final List<AdValidators.Validator> validators = new ArrayList();

    public static final String logTag;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns true for an empty list. Otherwise it returns false at the first rejection, so later
     * validators and their side effects, such as InstallValidator's reports, are skipped.
     */
    public static boolean validateAll(AdItem adItem) {
        Iterator iterator = validators.iterator();

        AdValidators.Validator validator;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            validator = (AdValidators.Validator) iterator.next();
        } while (validator.validate(adItem));

        return false;
    }

    public static class ContentValidator implements AdValidators.Validator {

        public ContentValidator() {
        }

        public boolean validate(AdItem adItem) {
            // Applies only when the placement switch is nonzero (default 0), the policy marks a
            // content ad and the item is ExtendedAdData; anything else passes.
            if (SdkEnvironment.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[]{}, 143), adItem.getPosId(), 0) != 0 && adItem.getPolicy().isContentAd() && adItem instanceof ExtendedAdData) {
                ExtendedAdData adData = (ExtendedAdData) adItem;
                String varietyShowId = adData.getVarietyShowId();
                // A content ad without a variety-show id is rejected outright.
                if (TextUtils.isEmpty(varietyShowId)) {
                    return false;
                } else {
                    String contentId = adData.getContentId();
                    int categoryId = adData.getCategoryId();
                    boolean placeholderDeliveryDisabled = !adData.isPlaceholderDeliveryEnabled();
                    boolean isBuiltInNetworkAd = AdPluginUtil.isSpecialAd(adData.getAdData());
                    boolean isDspAd = adData.getAdData() != null && adData.getAdData().isDspAd();
                    LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 9) + varietyShowId + HexDecryptUtils.decrypt(new byte[]{}, 127) + categoryId + Base64DecryptUtils.decrypt(new byte[]{}, 90) + contentId + HexDecryptUtils.decrypt(new byte[]{}, 61) + placeholderDeliveryDisabled + Base64DecryptUtils.decrypt(new byte[]{}, 36) + isBuiltInNetworkAd);
                    // Passes only when all of these hold: category is 30 or 1000, content id is
                    // empty, placeholder delivery is enabled, and the ad is neither special nor
                    // DSP. Example: category 30 with an empty content id, delivery enabled, not
                    // special and not DSP gives true; the same item with a content id set gives
                    // false.
                    return !(categoryId != 30 && categoryId != 1000 || !TextUtils.isEmpty(contentId) || placeholderDeliveryDisabled || isBuiltInNetworkAd || isDspAd);
                }
            } else {
                return true;
            }
        }
    }

    public static class TimeWindowValidator implements AdValidators.Validator {

        public TimeWindowValidator() {
        }

        public boolean validate(AdItem adItem) {
            if (SdkEnvironment.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[]{}, 117), adItem.getPosId(), 0) != 0) {
                AdPolicy adPolicy = adItem.getPolicy();
                int startTime = adPolicy.getStartTime();
                int endTime = adPolicy.getEndTime();
                int currentTime = SdkEnvironment.getInstance().getClock().getCurrentTime();
                // Passes when start <= now and either end <= 0 (no upper bound) or now <= end.
                // Example: start 100, end 0, now 150 passes; start 100, end 120, now 150 fails.
                return !(currentTime < startTime || endTime > 0 && currentTime > endTime);
            } else {
                return true;
            }
        }
    }

    public static class InstallValidator implements AdValidators.Validator {

        public InstallValidator() {
        }

        public boolean validate(AdItem adItem) {
            // Unlike the other switches this one defaults to 1, so the check runs unless the
            // placement sets it to 0.
            if (SdkEnvironment.getInstance().getConfig().getPlacementInt(Base64DecryptUtils.decrypt(new byte[]{}, 219), adItem.getPosId(), 1) == 0) {
                return true;
            } else {
                AdPolicy adPolicy = adItem.getPolicy();
                String pkgName = adPolicy.getPackageName();
                boolean isInstalled;
                if (!TextUtils.isEmpty(pkgName)) {
                    // With a package name present, the item passes unless the name equals one
                    // fixed value.
                    isInstalled = !HexDecryptUtils.decrypt(new byte[]{}, 171).equals(pkgName);
                } else {
                    isInstalled = false;
                    int isEnableIgnore = 0;
                    // With no package name, a report with code 0 is always sent first. The item
                    // then passes only if the cache manager holds an entry for the policy; a miss
                    // sends a second report with code 1.
                    AdEventReporter.report(isEnableIgnore, adItem.getAdType(), adPolicy);
                    if (AdCacheManager.getInstance().findCached(adPolicy) != null) {
                        isInstalled = true;
                    }

                    if (!isInstalled) {
                        AdEventReporter.report(1, adItem.getAdType(), adPolicy);
                    }
                }

                return isInstalled;
            }
        }
    }

    public interface Validator {

        boolean validate(AdItem adItem);
    }

    public static class NotNullValidator implements AdValidators.Validator {

        public NotNullValidator() {
        }

        public boolean validate(AdItem adItem) {
            return adItem.getPolicy() != null;
        }
    }

    static {
        validators.add(new AdValidators.NotNullValidator());
        validators.add(new AdValidators.TimeWindowValidator());
        validators.add(new AdValidators.ContentValidator());
        validators.add(new AdValidators.InstallValidator());
        // Assigned after the list is filled. Static initialization finishes before any outside
        // caller can reach validate, so getLogTag has a value by then.
        logTag = HexDecryptUtils.decrypt(new byte[]{}, 93);
    }
}
