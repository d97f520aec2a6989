/*
 * Helpers for the ad plugin that parse an ad response, filter its ads by whether a target app is
 * installed, and turn ad timestamps into expiry times. parseAdList checks the response and pulls
 * out the ad array for one position. filterAdObjects then screens that array: it checks each ad's
 * landing string with InstalledAppChecker, records dropped ads in an AdCacheWriter, reports them
 * through ReportSender and returns the ads it keeps. getAdjustedTime and getTimeoutMillis move an
 * ad's timestamp onto the SystemClock.elapsedRealtime clock and add a lifetime; isTimeExpired
 * tests a time on that same clock. The only shared state is targetPermissionCache, filled lazily
 * by hasTargetPermission.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdCacheWriter;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PositionInfo;
import com.qq.e.comm.plugin.apkmanager.install.InstalledAppChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkInstallStatusManager;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.experiment.ExperimentConfig;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.runtime.SdkRuntime;
import com.qq.e.comm.plugin.track.AdReportHelper;
import com.qq.e.comm.plugin.report.ReportParamsBuilder;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPluginUtil {
    /**
     * Stays null until hasTargetPermission runs with a non-null context, then holds that answer
     * for the rest of the process; it is volatile so the unlocked first read in the double-checked
     * locking sees a fully set value.
     */
    public static volatile Boolean targetPermissionCache;

    public static int getDefaultValue() {
        return 1;
    }

    // Returns 2 when the app is installed and the filter value is 1, 1 when it is not installed and the filter value is 2, else 0.
    public static int resolveInstallAction(Context context, JSONObject jsonObject) {
        int action = 0;
        boolean isValidType = AdResponseParser.isValidType(jsonObject);
        boolean isType25 = isType25(jsonObject);
        boolean isType1000 = isType1000(jsonObject);
        JSONObject extraObject = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 118));
        String extraUrl = extraObject != null ? extraObject.optString(HexDecryptUtils.decrypt(new byte[0], 181)) : null;
        // Ends up true only for a type-1000 ad whose extra object holds a non-empty string; a
        // type-1000 ad without one takes no install check and yields 0.
        boolean hasExtraUrl = true;
        if (!isType1000 || TextUtils.isEmpty(extraUrl)) {
            hasExtraUrl = false;
        }
        if (isValidType || isType25 || hasExtraUrl) {
            // The landing string is picked in order of precedence: the parser's landing URL for a
            // valid-type ad, then a fixed decoded string for type 25, then the extra string.
            String landingUrl = isValidType ? AdResponseParser.getLandingUrl(jsonObject) : isType25 ? Base64DecryptUtils.decrypt(new byte[0], 139) : hasExtraUrl ? extraUrl : null;
            boolean installed = InstalledAppChecker.isInstalled(context, landingUrl);
            // optInt gives 0 when the key is missing, and 0 matches neither branch, so such an ad
            // resolves to 0.
            int optInt = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 145));
            if (installed && optInt == 1) {
                action = 2;
            } else if (!installed && optInt == 2) {
                action = 1;
            }
        }
        return action;
    }

    /**
     * Returns the ad array and a pair of (error code, stage code). Each failure reports through
     * AdReportHelper once and leaves the array null; stage codes 2001 to 2005 show which check
     * failed, and success is (2000, 2000).
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdList(JSONObject jsonObject, String str, AdEventParams adEventParams, boolean reportFlag) {
        int code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 134));
        if (code != 0) {
            AdReportHelper.reportError(adEventParams, code, reportFlag);
            return new Pair<>(null, new Pair(5004, 2001));
        }
        JSONObject dataObject = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 18));
        if (dataObject == null) {
            AdReportHelper.reportError(adEventParams, 5004, reportFlag);
            return new Pair<>(null, new Pair(5004, 2002));
        }
        JSONObject posObject = dataObject.optJSONObject(str);
        if (posObject == null) {
            AdReportHelper.reportError(adEventParams, 5004, reportFlag);
            return new Pair<>(null, new Pair(5004, 2003));
        }
        int posCode = posObject.optInt(HexDecryptUtils.decrypt(new byte[0], 211));
        if (posCode != 0) {
            AdReportHelper.reportError(adEventParams, posCode, reportFlag);
            // Only this stage passes the position's own code through as the first element; the
            // other failures use 5004.
            return new Pair<>(null, new Pair(Integer.valueOf(posCode), 2004));
        }
        JSONArray adArray = posObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[0], 170));
        if (adArray == null || adArray.length() <= 0) {
            // An absent or empty array reports 5025 but returns 5004 as its first element.
            AdReportHelper.reportError(adEventParams, 5025, reportFlag);
            return new Pair<>(null, new Pair(5004, 2005));
        }
        return new Pair<>(adArray, new Pair(2000, 2000));
    }

    /**
     * Same filtering without per-index flags.
     */
    public static List<JSONObject> filterAdObjects(JSONArray jsonArray, PositionInfo positionInfo, String str) {
        return filterAdObjects(jsonArray, positionInfo, str, null);
    }

    // Ads filtered out by their install state are reported and left out of the result.
    public static List<JSONObject> filterAdObjects(JSONArray jsonArray, PositionInfo positionInfo, String str, boolean[] filteredFlags) {
        ArrayList arrayList = new ArrayList();
        JSONArray reportArray = new JSONArray();
        int type30Enabled = 1;
        if (jsonArray != null) {
            // The flags array must be index-aligned with the input; on a length mismatch the
            // method logs and returns an empty list before it checks, caches or reports anything.
            if (filteredFlags != null && jsonArray.length() != filteredFlags.length) {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[0], 140));
                return arrayList;
            }
            LogUtil.log(HexDecryptUtils.decrypt(new byte[0], 157) + jsonArray.length(), new Object[0]);
            AdCacheWriter adCacheWriter = new AdCacheWriter();
            Context context = SdkRuntime.getInstance().getContext();
            // Type-30 ads only take the install check when this config value is positive;
            // otherwise they are kept like any other ad.
            if (SdkRuntime.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 147), 0) <= 0) {
                type30Enabled = 0;
            }
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject adObject = jsonArray.optJSONObject(index);
                boolean isValidType = AdResponseParser.isValidType(adObject);
                boolean isType25 = isType25(adObject);
                boolean isType1000 = isType1000(adObject);
                boolean isType30 = isType30(adObject);
                // Ads of none of the install-checked kinds are kept untouched and flagged false.
                if (!(isValidType || isType25 || isType1000) && (type30Enabled == 0 || !isType30)) {
                    arrayList.add(adObject);
                    if (filteredFlags != null) {
                        filteredFlags[index] = false;
                    }
                } else {
                    String landingUrl = null;
                    if (isValidType) {
                        landingUrl = AdResponseParser.getLandingUrl(adObject);
                    } else if (isType25) {
                        landingUrl = HexDecryptUtils.decrypt(new byte[0], 246);
                    } else {
                        JSONObject extraObject = adObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 8));
                        if (extraObject != null) {
                            landingUrl = extraObject.optString(Base64DecryptUtils.decrypt(new byte[0], 150));
                        }
                        if (TextUtils.isEmpty(landingUrl)) {
                            arrayList.add(adObject);
                            if (filteredFlags != null) {
                                filteredFlags[index] = false;
                            }
                            continue;
                        }
                    }
                    boolean installed = InstalledAppChecker.isInstalled(context, landingUrl);
                    int optInt = adObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 144));
                    try {
                        boolean filtered;
                        // Installed with filter value 1 drops the ad and caches its key with 2;
                        // not installed with value 2 drops it with 1; every other combination,
                        // including value 0, keeps it. For example, installed with value 2 is
                        // kept.
                        if (installed && optInt == 1) {
                            adCacheWriter.add(adObject.optString(HexDecryptUtils.decrypt(new byte[0], 220)), 2);
                            filtered = true;
                        } else if (installed || optInt != 2) {
                            arrayList.add(adObject);
                            filtered = false;
                        } else {
                            adCacheWriter.add(adObject.optString(Base64DecryptUtils.decrypt(new byte[0], 57)), 1);
                            filtered = true;
                        }
                        // The flag is written before any reporting, so it is already set if a
                        // later step throws.
                        if (filteredFlags != null) {
                            filteredFlags[index] = filtered;
                        }
                        if (!filtered) {
                            continue;
                        }
                        // Every dropped ad gets a package event, a ReportData entry collected in
                        // reportArray for the summary below, and event 100202 carrying its filter
                        // value.
                        InstallTimeUtil.reportPackageEvent(context, landingUrl, positionInfo, str);
                        ReportData reportData = new ReportData();
                        reportData.put(HexDecryptUtils.decrypt(new byte[0], 220), landingUrl);
                        reportData.put(HexDecryptUtils.decrypt(new byte[0], 249), System.currentTimeMillis() + "");
                        reportData.put(Base64DecryptUtils.decrypt(new byte[0], 177), installed ? HexDecryptUtils.decrypt(new byte[0], 110) : HexDecryptUtils.decrypt(new byte[0], 32));
                        reportData.put(HexDecryptUtils.decrypt(new byte[0], 193), str);
                        reportData.put(HexDecryptUtils.decrypt(new byte[0], 232), ReportParamsBuilder.build(positionInfo));
                        reportArray.put(reportData);
                        AdEventParams adEventParams = new AdEventParams();
                        adEventParams.setPosId(positionInfo.getPosId());
                        adEventParams.setAdType(positionInfo.getAdType());
                        adEventParams.setAdKey(adObject.optString(HexDecryptUtils.decrypt(new byte[0], 64)));
                        adEventParams.setAdData(adObject);
                        ReportSender.report(100202, adEventParams, Integer.valueOf(optInt), reportData);
                        if (positionInfo.getAdType() != null) {
                            ReportSender.report(100212, adEventParams, Integer.valueOf(positionInfo.getAdType().getCode()), reportData);
                        }
                    } catch (Exception e) {
                        LogUtil.log(Base64DecryptUtils.decrypt(new byte[0], 99) + e.getMessage(), new Object[0]);
                    }
                }
            }
            int size = arrayList.size();
            // For splash positions every kept ad after the first is also cached, with value 3,
            // when a field of it is empty; the first kept ad is never touched here.
            if (positionInfo.getAdType() == AdType.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    JSONObject jsonObject = (JSONObject) arrayList.get(i);
                    if (TextUtils.isEmpty(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[0], 136)))) {
                        adCacheWriter.add(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[0], 12)), 3);
                    }
                }
            }
            // All cache entries from this call are written in one flush, after the loop.
            adCacheWriter.flush();
        }
        // When a non-empty input loses every ad, one 100222 summary with the collected entries is
        // sent; a null or empty input sends nothing.
        if (jsonArray != null && jsonArray.length() > 0 && arrayList.size() == 0) {
            ReportData reportData = new ReportData();
            reportData.put(HexDecryptUtils.decrypt(new byte[0], 21), reportArray);
            ReportSender.send(100222, new AdEventParams().setPosId(positionInfo.getPosId()), positionInfo.getAdType() == null ? null : Integer.valueOf(positionInfo.getAdType().getCode()), reportData);
        }
        Object[] args = new Object[0];
        LogUtil.log(HexDecryptUtils.decrypt(new byte[0], 47) + arrayList.size(), args);
        return arrayList;
    }

    /**
     * Reports event 1130005 once per call when both the device and the app's target SDK are 30 or
     * higher and hasTargetPermission finds the permission missing; a null context does nothing.
     */
    public static void checkTargetPermission(Context context) {
        if (context == null) {
            return;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30 && !hasTargetPermission(context)) {
            Object[] args = new Object[0];
            LogUtil.log(HexDecryptUtils.decrypt(new byte[0], 19), args);
            ReportSender.report(1130005, null);
        }
    }

    /**
     * Returns a time on the elapsedRealtime clock. Without a timestamp, or with one later than the
     * wall clock, it returns elapsedRealtime now.
     */
    public static long getAdjustedTime(AdItem adItem) {
        long timestamp = adItem != null ? adItem.getTimestamp() : SystemClock.elapsedRealtime();
        // A timestamp of at least 1825 days of milliseconds counts as wall-clock time and is
        // shifted by elapsedRealtime minus currentTimeMillis; a smaller one already counts as
        // elapsedRealtime and is capped at now. Example: wall clock 1,700,000,000,000, elapsed
        // 50,000,000 and a timestamp 60 s earlier, 1,699,999,940,000, give 49,940,000.
        return (adItem == null || !adItem.hasTimestamp() || timestamp > System.currentTimeMillis()) ? SystemClock.elapsedRealtime() : timestamp >= TimeUnit.DAYS.toMillis(1825) ? (timestamp - System.currentTimeMillis()) + SystemClock.elapsedRealtime() : timestamp > SystemClock.elapsedRealtime() ? SystemClock.elapsedRealtime() : timestamp;
    }

    public static boolean isTypeThree(int value) {
        return value == 3;
    }

    /**
     * An expiry time equal to the adjusted time plus a lifetime in minutes. A positive per-ad
     * expiry wins; otherwise a per-type config key is read for the position, with 1560 minutes as
     * the default.
     */
    public static long getTimeoutMillis(AdItem adItem) {
        String configKey;
        long adjustedTime = getAdjustedTime(adItem);
        int expireMinutes = adItem.getExpireMinutes();
        int minutes = 1560;
        if (expireMinutes > 0) {
            minutes = adItem.getExpireMinutes();
        } else {
            switch (adItem.getAdType()) {
                case SPLASH:
                    configKey = HexDecryptUtils.decrypt(new byte[0], 26);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 116);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 107);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 147);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    configKey = HexDecryptUtils.decrypt(new byte[0], 226);
                    break;
                case NATIVEUNIFIEDAD:
                case NATIVEEXPRESSAD:
                case EXPRESS2:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 116);
                    break;
                default:
                    // Types not listed get an empty key, so the config lookup falls back to its
                    // default of 1560.
                    configKey = "";
                    break;
            }
            int configured = SdkRuntime.getInstance().getConfig().getIntForPos(adItem.getPosId(), configKey, 1560);
            // Values from 1 to 10000 are minutes. A larger value is not a duration: its decimal
            // text is used as a key into ExperimentConfig, with 1560 as the default. Zero or a
            // negative value keeps 1560.
            if (configured > 0 && configured <= 10000) {
                minutes = configured;
            } else if (configured > 10000) {
                minutes = ExperimentConfig.getInstance().getInt(adItem.getConfigScope(), String.valueOf(configured), 1560);
            }
        }
        // Example: 30 minutes adds 30 * 60 * 1000 = 1,800,000 ms to the adjusted time.
        return adjustedTime + (minutes * 60 * 1000L);
    }

    /**
     * Writes one field of the object to preferences, but only when a second field is non-empty,
     * the context is non-null and a config switch equals 1; otherwise it returns without writing.
     */
    public static void storeOptionValue(JSONObject jsonObject, Context context) throws JSONException {
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 133))) || context == null || SdkRuntime.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0], 7), 0) != 1) {
            return;
        }
        PrefsUtils.putString2(HexDecryptUtils.decrypt(new byte[0], 217), jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 75)));
    }

    /**
     * Reads the app's requested permissions once and caches whether one decoded permission name is
     * among them; later calls return the cached value without the package manager.
     */
    public static boolean hasTargetPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (targetPermissionCache == null) {
            synchronized (AdPluginUtil.class) {
                if (targetPermissionCache == null) {
                    // Set to FALSE before the lookup, so a NameNotFoundException, an absent
                    // permission list or no match all leave false cached.
                    targetPermissionCache = Boolean.FALSE;
                    try {
                        String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                        if (requestedPermissions != null) {
                            int length = requestedPermissions.length;
                            int index = 0;
                            while (true) {
                                if (index < length) {
                                    if (HexDecryptUtils.decrypt(new byte[0], 244).equals(requestedPermissions[index])) {
                                        targetPermissionCache = Boolean.TRUE;
                                        break;
                                    }
                                    index++;
                                } else {
                                    break;
                                }
                            }
                        } else {
                            // Leaves the lock with FALSE already cached, so later calls return
                            // false as well.
                            return false;
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        }
        return targetPermissionCache.booleanValue();
    }

    public static boolean isType30(JSONObject jsonObject) {
        // optInt gives 0 for a missing or non-numeric field, so such an object never counts as
        // type 30; the same holds for the type checks below.
        return jsonObject != null && jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 149)) == 30;
    }

    public static boolean isType25(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 20)) == 25;
    }

    /**
     * Checks the JSON form of an ad for action type 46 through isTypeFortySix.
     */
    @Deprecated
    public static boolean isTypeFortySixJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return isTypeFortySix(jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 109)));
    }

    public static boolean isTypeFortySix(int value) {
        return value == 46;
    }

    @Deprecated
    public static boolean isTypeThreeJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return isTypeThree(jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 112)));
    }

    @Deprecated
    public static boolean isAnySpecialJson(JSONObject jsonObject) {
        return isTypeFortySixJson(jsonObject) || isTypeThreeJson(jsonObject);
    }

    public static boolean isType1000(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 9)) == 1000;
    }

    /**
     * Tests the ad's category against 3; a null item is false.
     */
    public static boolean isTypeThreeAd(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        return isTypeThree(adItem.getAdCategory());
    }

    public static boolean isTypeFortySixAd(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        return isTypeFortySix(adItem.getActionType());
    }

    /**
     * True when the ad has action type 46 or category 3.
     */
    public static boolean isSpecialAd(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        return isTypeFortySixAd(adItem) || isTypeThreeAd(adItem);
    }

    /**
     * Returns null when the context is null or a config switch is not 1; otherwise the stored
     * preference value, with an empty string when nothing is stored.
     */
    public static String getStoredValue(Context context) {
        if (context != null && SdkRuntime.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0], 176), 0) == 1) {
            return PrefsUtils.getString2(Base64DecryptUtils.decrypt(new byte[0], 1), "");
        }
        return null;
    }

    /**
     * Returns true once elapsedRealtime is past startTime; a non-positive startTime or one not yet
     * reached returns false without logging.
     */
    public static boolean isTimeExpired(long startTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime <= startTime || startTime <= 0) {
            return false;
        }
        long elapsed = elapsedRealtime - startTime;
        // Splits the elapsed time into hours, minutes within the hour and seconds within the
        // minute for the log line; for example 3,725,000 ms gives 1, 2 and 5.
        Object[] args = {Long.valueOf(elapsedRealtime), Long.valueOf(startTime), Long.valueOf(elapsed / TimeUnit.HOURS.toMillis(1L)), Long.valueOf((elapsed / TimeUnit.MINUTES.toMillis(1L)) % 60), Long.valueOf((elapsed / TimeUnit.SECONDS.toMillis(1L)) % 60)};
        GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[0], 148), args));
        return true;
    }

    /**
     * True only for an app ad whose package has install status 1 in ApkInstallStatusManager;
     * adItem must be non-null.
     */
    public static boolean isAppInstalledForAd(Context context, AdItem adItem) {
        return adItem.isAppAd() && ApkInstallStatusManager.getInstance().getInstallStatus(context, adItem.getAppInfo().getPackageName()) == 1;
    }
}
