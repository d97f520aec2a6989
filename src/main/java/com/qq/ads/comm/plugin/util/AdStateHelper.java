/*
 * Decides how an ad item is handled from remote config. The ad's kind picks a config key, a
 * per-position channel value is read, and a value above 10000 is treated as a reference that
 * ConfigManager resolves per app id. buildStateQueue combines that channel with two checks,
 * isSpecialSource and isUsable, into a stack of state codes. It also reports the resolved channel
 * and keeps the last one in a static field, so it can report changes between calls.
 * cacheChannelValue and isCachedFlagSet write and read resolved values in SharedPreferences, and
 * every method depends on an initialised SdkEnvironment.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.core.service.ExposureService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.json.JsonProcessor;
import com.qq.e.comm.plugin.kind.AdKindChecker;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStateHelper {

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 209);
    /**
     * Integer.MIN_VALUE means no channel has been reported yet in this process; the value is
     * shared across all ad items.
     */
    public static int lastReportedValue = Integer.MIN_VALUE;

    /**
     * Resolves the configured channel value for a specific ad item based on ad kind.
     *
     * @param adItem the ad item to resolve channel for
     * @return the configured channel value, or 0 when the ad kind matches neither key
     */
    public static int resolveChannel(AdItem adItem) {
        String channelKey;
        if (AdKindChecker.isPreferredKind(adItem)) {
            channelKey = Base64DecryptUtils.decrypt(new byte[]{}, 127);
        } else if (AdKindChecker.isFallbackKind(adItem)) {
            channelKey = Base64DecryptUtils.decrypt(new byte[]{}, 190);
        } else {
            return 0;
        }
        // Kinds are checked in order, preferred first; the config value defaults to 1 when there
        // is no entry for this position.
        return SdkEnvironment.getInstance().getConfig().getInt(channelKey, adItem.getPosId(), 1);
    }

    /**
     * Joins the channel key and position into one preferences key through a format string, so the
     * same pair always maps to the same key.
     */
    public static String buildPrefKey(String channel, String adPosId) {
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 153), channel, adPosId);
    }

    public static void cacheChannelValue(String channelKey, String adPosId, AdItem adItem) {
        if (TextUtils.isEmpty(channelKey) || TextUtils.isEmpty(adPosId)) {
            LogUtil.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 89) + adPosId + Base64DecryptUtils.decrypt(new byte[]{}, 59) + channelKey);
            return;
        }

        int rawValue = SdkEnvironment.getInstance().getConfig().getInt(channelKey, adPosId, 0);
        int channelValue = rawValue;

        // Values above 10000 are indirections. For example, a raw 10005 is looked up as key
        // "10005" in the app's ConfigManager config, defaulting to 0, and that result is what gets
        // cached.
        if (rawValue > 10000) {
            channelValue = ConfigManager.getInstance().getInt(adItem.getAppId(), String.valueOf(rawValue), 0);
        }

        SharedPreferences prefs = SdkEnvironment.getInstance().getContext().getSharedPreferences(
                HexDecryptUtils.decrypt(new byte[]{}, 83),
                Context.MODE_PRIVATE
        );

        String prefKey = buildPrefKey(channelKey, adPosId);
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once.
        prefs.edit().putInt(prefKey, channelValue).apply();
    }

    /**
     * True only when the effective value is 1. Values up to 10000 come straight from config; above
     * 10000 the value is read from SharedPreferences under the buildPrefKey key, and is 0 when
     * nothing was stored.
     */
    public static boolean isCachedFlagSet(String channelKey, String adPosId) {
        if (TextUtils.isEmpty(channelKey) || TextUtils.isEmpty(adPosId)) {
            LogUtil.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 31) + channelKey + HexDecryptUtils.decrypt(new byte[]{}, 192) + adPosId);
            return false;
        }

        int rawValue = SdkEnvironment.getInstance().getConfig().getInt(channelKey, adPosId, 0);
        int channelValue = rawValue;

        if (rawValue > 10000) {
            SharedPreferences prefs = SdkEnvironment.getInstance().getContext().getSharedPreferences(
                    Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    Context.MODE_PRIVATE
            );

            String prefKey = buildPrefKey(channelKey, adPosId);
            channelValue = prefs.getInt(prefKey, 0);
        }

        return (channelValue == 1);
    }

    /**
     * Returns a LinkedList used as a stack: push adds at the head, so 10 stays at the bottom with
     * at most one of 3 or 2 above it. Read from the head, the result is [3,10], [2,10] or just
     * [10].
     */
    public static Deque<Integer> buildStateQueue(AdItem adItem) {
        boolean hasApiKey = isSpecialSource(adItem);
        boolean isUsable = isUsable(adItem);

        int channel = resolveChannel(adItem);
        if (channel > 10000) {
            int resolvedChannel = ConfigManager.getInstance().getInt(adItem.getAppId(), String.valueOf(channel), 0);

            if (resolvedChannel > 0) {
                int reportChannel = resolvedChannel;
                int rawChannel = resolvedChannel;
                // flag is a bit set: 1 always, plus 2 when usable and 4 when special, so both true
                // gives 7.
                int flag = 1;
                if (isUsable) {
                    flag |= 2;
                }
                if (hasApiKey) {
                    flag |= 4;
                }
                LogUtil.logFormat(logTag, HexDecryptUtils.decrypt(new byte[]{}, 92), new Object[]{reportChannel, flag});
                ReportSender.report(9411106, AdEventParams.from(adItem), rawChannel, flag, null);
                // The change report is skipped on the first resolution; after that it sends 1 when
                // the resolved channel differs from the previous call's, else 0.
                if (lastReportedValue != Integer.MIN_VALUE) {
                    ReportSender.report(9411104, AdEventParams.from(adItem), lastReportedValue != resolvedChannel ? 1 : 0);
                }
                lastReportedValue = resolvedChannel;
            }
        }

        Deque<Integer> stateQueue = new LinkedList<>();
        stateQueue.push(10);

        // Only when both checks pass does the config channel decide the state; otherwise the
        // checks alone choose it.
        if ((hasApiKey && isUsable)) {
            if (channel > 10000) {
                // Resolved again the same way as above. A result of 0 or less leaves the item
                // untouched and sets channel to 0, which falls through to the default case.
                int resolvedChannel = ConfigManager.getInstance().getInt(adItem.getAppId(), String.valueOf(channel), 0);
                if (resolvedChannel > 0) {
                    // Example: a configured 10005 that resolves to 3 sets channel 3 on the item
                    // and records 1000503 (10005 * 100 + 3).
                    adItem.setChannel(resolvedChannel);
                    // records the configured channel together with the resolved one
                    ServiceLocator.get(adItem.getServiceKey(), ExposureService.class).recordChannel(channel * 100 + resolvedChannel);
                }
                channel = resolvedChannel;
            }
            // Only channels 3 and 2 add a state; any other value, including the default 1 from
            // resolveChannel, leaves just 10.
            switch (channel) {
                case 3:
                    stateQueue.push(3);
                    break;
                case 2:
                    stateQueue.push(2);
                    break;
                default:
                    return stateQueue;
            }
        } else {
            // At most one of the two checks passes here: special adds 3, usable adds 2, and
            // neither leaves only 10.
            if (isSpecialSource(adItem)) {
                stateQueue.push(3);
            } else if (isUsable(adItem)) {
                stateQueue.push(2);
            } else {
                return stateQueue;
            }
        }

        return stateQueue;
    }

    /**
     * Checks if an ad is a remote configuration ad.
     */
    public static boolean isRemoteAd(AdItem adItem) {
        // Uses the same 10000 threshold that marks an indirect channel in buildStateQueue.
        return resolveChannel(adItem) > 10000;
    }

    public static boolean isSpecialSource(AdItem adItem) {
        return AdValidators.validateAll(adItem);
    }

    public static boolean isUsable(AdItem adItem) {
        // A non-empty scene JSON settles the answer by its content alone, without the config or
        // device checks below.
        String sceneJson = adItem.getSceneJson();
        boolean hasScene = !TextUtils.isEmpty(sceneJson);
        if (hasScene) {
            return hasValidJsonContent(adItem);
        }
        String channelKey;
        if (AdKindChecker.isPreferredKind(adItem)) {
            channelKey = Base64DecryptUtils.decrypt(new byte[]{}, 137);
        } else {
            channelKey = HexDecryptUtils.decrypt(new byte[]{}, 18);
        }
        // The config default is 1, so a missing entry counts as enabled.
        int channelValue = SdkEnvironment.getInstance().getConfig().getInt(channelKey, adItem.getPosId(), 1);
        boolean channelOk = channelValue == 1;

        return hasScene && channelOk && !DeviceUtil2.isDisabledByConfig();
    }

    /**
     * Runs three nested parses. The scene JSON goes through JsonProcessor, one string field of the
     * result is parsed as JSON, and a string field of that is parsed again. The result is true
     * only if that innermost object has at least one entry; a missing or non-object field makes a
     * parse throw, which yields false.
     */
    public static boolean hasValidJsonContent(AdItem adItem) {
        String jsonContent = adItem.getSceneJson();
        if (TextUtils.isEmpty(jsonContent)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            String params = JsonProcessor.getInstance().process(jsonObject).optString(Base64DecryptUtils.decrypt(new byte[]{}, 154));
            if (TextUtils.isEmpty(params)) {
                return false;
            }
            String renderParams = new JSONObject(params).optString(HexDecryptUtils.decrypt(new byte[]{}, 72));
            return new JSONObject(renderParams).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
