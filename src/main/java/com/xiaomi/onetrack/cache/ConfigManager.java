/*
 * Keeps a remote configuration cached in ConfigPrefs and derives from it a map of integer types to
 * delay values. startSync hands a ConfigRefreshTask to TaskExecutor. refresh fetches only when the
 * network is up and the stored data is missing or its expiry is stale. fetchConfig posts device
 * and app parameters to the URL from AppInfoProvider, and parseConfig stores the returned data,
 * version and a new expiry time. getIntervals fills the shared static intervalMap from that stored
 * data on first use and falls back to fixed defaults when no usable entry is found.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 195);

    public static final String prefsName = Base64DecryptUtils.decrypt(new byte[]{}, 151);

    private static final String configUrl = Base64DecryptUtils.decrypt(new byte[]{}, 117);

    private static final String hashKey = HexDecryptUtils.decrypt(new byte[]{}, 176);

    private static final String dataKey = HexDecryptUtils.decrypt(new byte[]{}, 46);

    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, the furthest ahead an expiry time may lie before
     * needsRefresh treats it as invalid.
     */
    private static final long EXPIRE_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000L; // 2 days

    /**
     * Shared cache for getIntervals. This class only adds to it, so entries parsed once stay in
     * place even after parseConfig stores newer data.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalMap = new ConcurrentHashMap<Integer, Integer>();

    public static void startSync() {
        TaskExecutor.execute(new ConfigRefreshTask());
    }

    /**
     * Unlike forceRefresh, this skips the request when offline or while the stored expiry is still
     * valid.
     */
    public static void refresh() {
        if (needsRefresh()) {
            fetchConfig();
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    Base64DecryptUtils.decrypt(new byte[]{}, 157));
        }
    }

    /**
     * When the cache is filled, it returns the shared map itself rather than a copy. Otherwise it
     * reads the stored JSON and keeps only entries whose type and delay are both above zero;
     * optInt yields 0 for a missing key, so such entries are dropped. A missing array makes
     * optJSONArray return null, and the resulting exception is caught below.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervalMap.isEmpty()) {
                return intervalMap;
            }
            String data = ConfigPrefs.getConfigData();
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                JSONArray configArray = obj.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject config = configArray.getJSONObject(i);
                    int type = config.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                    int delay = config.optInt(HexDecryptUtils.decrypt(new byte[]{}, 227));
                    if (type > 0 && delay > 0) {
                        intervalMap.put(type, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 186),
                    HexDecryptUtils.decrypt(new byte[]{}, 41) + e.toString());
        }
        // The fallback map is not stored in intervalMap, so each call made while no valid entry
        // exists re-reads the preferences. For example, an array whose delays are all 0 keeps
        // returning the defaults.
        return intervalMap.isEmpty() ? defaultIntervals() : intervalMap;
    }

    public static void forceRefresh() {
        fetchConfig();
    }

    /**
     * With no network it returns false even when nothing is stored. parseConfig sets expiries less
     * than two days ahead, so an expiry more than two days ahead (now + 3 days, say) is treated as
     * stale, just like one in the past.
     */
    private static boolean needsRefresh() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                    HexDecryptUtils.decrypt(new byte[]{}, 94));
            return false;
        }
        String data = ConfigPrefs.getConfigData();
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        long expireTime = ConfigPrefs.getExpireTime();
        return expireTime < System.currentTimeMillis()
                || (expireTime - System.currentTimeMillis()) > EXPIRE_INTERVAL_MS;
    }

    /**
     * 远程配置获取
     */
    private static void fetchConfig() {
        // When CompatUtils.isRestricted is true, it returns without a request and leaves the
        // stored expiry untouched.
        if (CompatUtils.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        try {
            Context context = AppContext.getContext();
            String oaid = OaidManager.getInstance().getOaid(context);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), oaid);
            String cpu = CompatUtils.getCpu();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 251), cpu);
            String brand = CompatUtils.getBrand();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 107), brand);
            boolean isMiui = CompatUtils.isMiui();
            // One of two fixed values, chosen by CompatUtils.isMiui().
            String os = isMiui ? Base64DecryptUtils.decrypt(new byte[]{}, 10)
                    : Base64DecryptUtils.decrypt(new byte[]{}, 103);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 150), os);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                    HexDecryptUtils.decrypt(new byte[]{}, 157));
            params.put(Base64DecryptUtils.decrypt(new byte[]{77, 107, 73, 121, 90, 65, 70, 122, 10}, 83),
                    AppContext.getAppId());
            String androidId = CompatUtils.getAndroidId();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 154), androidId);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), DeviceUtil.getDeviceInfo());
            String meta = CompatUtils.getMeta();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), meta);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    HexDecryptUtils.decrypt(new byte[]{}, 165));

            String url = AppInfoProvider.getInstance().getConfigUrl();
            // Only IOException is caught below, so any other exception thrown by these calls
            // reaches the caller.
            String result = HttpHelper.post(url, params, true);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 135),
                    Base64DecryptUtils.decrypt(new byte[]{}, 63) + url
                    + Base64DecryptUtils.decrypt(new byte[]{}, 141) + result);
            // A null or empty response is ignored inside parseConfig.
            parseConfig(result);
        } catch (IOException e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 192),
                    Base64DecryptUtils.decrypt(new byte[]{}, 248) + e.toString());
        }
    }

    // 兜底值
    private static HashMap<Integer, Integer> defaultIntervals() {
        // A new map is built on each call, so callers may change it without affecting later
        // results.
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        result.put(1, 1000);
        result.put(2, 15000);
        result.put(3, 900000);
        return result;
    }

    /**
     * optInt returns 0 for a missing status key, so a response with no status also counts as
     * success. The rule object goes to AppInfoProvider before the data is stored. The expiry is
     * reset even when the data object is absent.
     */
    private static void parseConfig(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject ob = new JSONObject(result);
            // 返回0为成功
            if (ob.optInt(HexDecryptUtils.decrypt(new byte[]{}, 9)) == 0) {
                String version = ob.optString(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                JSONObject data = ob.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                if (data != null) {
                    JSONObject rule = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 29));
                    if (rule != null) {
                        AppInfoProvider.getInstance().updateConfig(rule);
                    }
                    // getIntervals parses this stored string, but only while intervalMap is still
                    // empty.
                    ConfigPrefs.setConfigData(data.toString());
                    ConfigPrefs.setConfigVersion(version); // 记录版本号
                }
                // 下次刷新时间：1到2天后
                ConfigPrefs.setExpireTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000
                        + new Random().nextInt(24 * 60 * 60 * 1000));
            }
        } catch (JSONException e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 188) + e.toString());
        }
    }
}
