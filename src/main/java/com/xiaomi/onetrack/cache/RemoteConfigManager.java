/*
 * Fetches per-key configuration from a remote endpoint and stores the results through
 * ConfigManager2. fetchConfig first checks the network and the cached record, while fetchConfigs
 * skips that check. Both reach requestConfigs, which posts device and app parameters plus a JSON
 * payload of keys, then hands the reply to parseResponse. A successful reply marks the keys in
 * pendingTimes and goes through applyConfigs to applyConfig, which picks one of three save paths
 * by priority and action, merging arrays with the local record when needed. Keys the server did
 * not answer are saved as bare records, and all state is static.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    /**
     * Server action codes read in applyConfig: 0 and 1 both take the save-with-rules path, and 2
     * takes the array-merge path.
     */
    private static final int ACTION_KEEP = 0;
    private static final int ACTION_REMOVE = 2;
    private static final int ACTION_UPDATE = 1;
    /**
     * 172,800,000 ms is 48 hours; isConfigStale treats a stored expiry lying further ahead than
     * this as invalid.
     */
    private static final long CACHE_TTL_MS = 172800000L;
    public static final String KEY_APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 27);
    public static final String KEY_EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 117);
    public static final String KEY_CONFIG = Base64DecryptUtils.decrypt(new byte[]{}, 4);
    public static final String KEY_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 102);
    public static final String KEY_SAMPLE_RATE = Base64DecryptUtils.decrypt(new byte[]{}, 199);
    public static final String KEY_UPLOAD_INTERVAL = HexDecryptUtils.decrypt(new byte[]{}, 218);
    public static final String KEY_EVENT_LIST = Base64DecryptUtils.decrypt(new byte[]{}, 17);
    public static final String KEY_STATUS = Base64DecryptUtils.decrypt(new byte[]{}, 42);
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 106);
    private static final String KEY_CODE = HexDecryptUtils.decrypt(new byte[]{}, 135);
    private static final String KEY_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 26);
    private static final String KEY_CONFIGS = Base64DecryptUtils.decrypt(new byte[]{}, 51);
    private static final String KEY_PRIORITY = Base64DecryptUtils.decrypt(new byte[]{}, 251);
    private static final String KEY_ACTION = HexDecryptUtils.decrypt(new byte[]{}, 158);
    private static final String KEY_REQUEST = HexDecryptUtils.decrypt(new byte[]{}, 63);
    private static final String KEY_RESPONSE = HexDecryptUtils.decrypt(new byte[]{}, 142);

    /**
     * 30 × 60 × 1000 = 1,800,000 ms; markRequested stores now plus this as each key's deadline.
     */
    private static final long PENDING_TTL_MS = 30 * 60 * 1000;
    /**
     * Expected response code, and also the only message what value ConfigHandler acts on.
     */
    private static final int RESPONSE_OK = 0;
    /**
     * Default and upper bound for priorities read by parsePriority, and the priority given to
     * placeholder records in saveIds.
     */
    private static final int MAX_PRIORITY = 100;

    // 防止重复请求
    private static AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Maps each key to the absolute time in ms until which it counts as just requested; written
     * only by markRequested.
     */
    private static ConcurrentHashMap<String, Long> pendingTimes = new ConcurrentHashMap<>();
    /**
     * Built at class load on the main looper; the task argument is ignored by that constructor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper(), null);

    /**
     * getCacheFlags hands out this live map, so all callers share and mutate the same instance;
     * nothing in this class writes to it.
     */
    private static ConcurrentHashMap<String, Boolean> enabledFlags = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Boolean> getCacheFlags() {
        return enabledFlags;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Returns isRecentlyRequested unchanged. It is true when the key has no deadline, when its
     * deadline has passed, or when the deadline lies more than 30 minutes ahead. It is false while
     * a deadline set within the last 30 minutes is still running.
     */
    public static boolean shouldSkipRequest(String key) {
        return isRecentlyRequested(key);
    }

    /**
     * 缓存过期或者key当前缺失就获取配置
     */
    private static boolean isConfigStale(String key) {
        // Without network the key is reported as not stale, so fetchConfig logs and skips the
        // request instead of failing.
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 85));
            return false;
        }
        // A record's createTime holds an expiry that applyConfigs sets 1 to 2 days ahead; a
        // missing record means the key was never stored.
        DataRecord entry = ConfigManager2.getInstance().getEntry(key);
        if (entry == null) {
            return true;
        }
        long createTime = entry.createTime;
        // Example with now at T: an expiry of T−1 ms is stale, and T+36 h is fresh. T+50 h exceeds
        // the 48 h cap and is also stale, which catches expiries written before the clock moved
        // back.
        if (createTime < System.currentTimeMillis()) {
            return true;
        }
        return createTime - System.currentTimeMillis() > CACHE_TTL_MS;
    }

    /**
     * 判断key在30分钟内是否允许请求
     */
    private static boolean isRecentlyRequested(String key) {
        // Example: markRequested at T sets T+30 min. At T+10 min, 20 min remain, which is not
        // above 30, so the result is false; at T+31 min the deadline has passed, so it is true.
        // The over-30-minutes branch is only reached when the clock was set back.
        Long pendingUntil = pendingTimes.get(key);
        if (pendingUntil == null) {
            return true;
        }
        if (pendingUntil - System.currentTimeMillis() >= 0) {
            return pendingUntil - System.currentTimeMillis() > PENDING_TTL_MS;
        }
        return true;
    }

    /**
     * 批量key获取
     */
    public static void fetchConfigs(List keys) {
        // No staleness or network check is made here; the keys go straight to requestConfigs.
        requestConfigs(keys);
    }

    public static void fetchConfig(String key) {
        if (isConfigStale(key)) {
            ArrayList keys = new ArrayList();
            keys.add(key);
            requestConfigs(keys);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 131));
        }
    }

    /**
     * 构建请求的key列表
     */
    private static String buildPayload(List<String> keys) {
        JSONArray payload = new JSONArray();
        try {
            // Each key becomes one object holding the key and its currently saved entry string, so
            // ["a","b"] yields a two-element array. An exception stops the loop, and the partial
            // array is still returned.
            for (int i = 0; i < keys.size(); i++) {
                JSONObject item = new JSONObject();
                String key = keys.get(i);
                item.put(HexDecryptUtils.decrypt(new byte[]{}, 90), key);
                item.put(HexDecryptUtils.decrypt(new byte[]{}, 188), ConfigManager2.getInstance().getEntryString(key));
                payload.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * 异步
     */
    public static void fetchConfigAsync(String key) {
        // The fetch is queued on TaskExecutor and this returns at once; the staleness check and
        // request run there.
        TaskExecutor.execute(new ConfigFetchTask(key));
    }

    /**
     * 解析服务端返回的配置
     */
    public static void parseResponse(String data, List<String> reqkey) {
        // A null or empty reply is ignored without marking the keys, so they can be requested
        // again at once.
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject json = new JSONObject(data);
            // code为0时记录请求时间并应用配置
            if (RESPONSE_OK == json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                // Keys are marked before the configs are applied, so they stay blocked for 30
                // minutes even if applying throws. A missing data object makes optJSONObject
                // return null and the chained call throw; the catch below only logs it.
                markRequested(reqkey);
                applyConfigs(json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 247)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 22)), reqkey);
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 221) + e.toString());
        }
    }

    private static void markRequested(List<String> reqkey) {
        // Each key's deadline is set to now plus 30 minutes, overwriting any earlier deadline for
        // that key.
        if (reqkey == null || reqkey.size() == 0) return;
        for (int i = 0; i < reqkey.size(); i++) {
            pendingTimes.put(reqkey.get(i), System.currentTimeMillis() + PENDING_TTL_MS);
        }
    }

    private static void requestConfigs(List<String> keys) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 42) + keys.toString());
        // Returns silently when CompatUtils reports this feature disabled.
        if (CompatUtils.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 3))) return;
        // Only one request runs at a time; a caller that loses the compareAndSet returns at once,
        // and its keys are neither queued nor retried.
        if (requesting.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();
            try {
                // The parameters combine the OAID, device model and name, an international-or-not
                // choice, app id and version, system version, a hashed device id, region, the key
                // payload and fixed values.
                Context context = AppContext.getContext();
                // oaid
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 158), OaidManager.getInstance().getOaid(context));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 184), CompatUtils.getDeviceModel());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), CompatUtils.getDeviceName());

                params.put(HexDecryptUtils.decrypt(new byte[]{}, 254), CompatUtils.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 146) : HexDecryptUtils.decrypt(new byte[]{}, 252));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 77));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 109), AppContext.getAppId());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 162), CompatUtils.getSystemVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), DeviceUtil.getHashFirstDeviceId(context));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 16), CompatUtils.getRegion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 98), buildPayload(keys));

                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), AppContext.getAppVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 196));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 3));

                String url = AppInfoProvider.getInstance().getConfigUrl();
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 84) + url);

                // The post returns the body as a String on the calling thread, so fetchConfig and
                // fetchConfigs wait for the reply and its parsing; only fetchConfigAsync moves
                // this work off the caller.
                String response = HttpHelper.post(url, params, true);

                byte[] bDecrypt = new byte[]{117, 5, 117, 54, 89, 55, 81, 56, 95, 10, 122, 30, 127, 11, 110, 28};
                String tag = HexDecryptUtils.decrypt(bDecrypt, 52);
                byte[] bDecrypt1 = new byte[0];
                Logger.debug(tag, Base64DecryptUtils.decrypt(bDecrypt1, 99) + response);

                parseResponse(response, keys);
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 185) + e.getMessage());
            } finally {
                // Reset in finally so that a thrown post or parse never leaves the flag set and
                // blocks every later request.
                requesting.set(false);
            }
        }
    }

    /**
     * 集合数据
     */
    private static void applyConfigs(JSONArray jsonArray, List<String> ids) throws JSONException {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 11));
        // 有效期为1到2天之间的随机值
        long createTime = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
        if (jsonArray != null && jsonArray.length() > 0) {
            List<String> removedKeys = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String key;
                // A non-object element gets an empty key and is skipped, so it saves nothing and
                // does not count as answered.
                if (jsonObject == null) {
                    key = "";
                } else {
                    key = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                }
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 0) + key);
                if (!TextUtils.isEmpty(key)) {
                    // The collected keys are the ones the server answered; resubmitRemaining
                    // subtracts them from the requested list.
                    removedKeys.add(key);
                    applyConfig(key, jsonObject, createTime);
                }
            }
            //本次请求结束依旧没有返回值的key再次存储，等待下一次update
            resubmitRemaining(ids, createTime, removedKeys);
        } else {
            // An empty or absent array counts as no answers, so every requested key is stored as a
            // bare placeholder.
            saveIds(ids, createTime);
        }
    }

    private static void applyConfig(String key, JSONObject jsonObject, long createTime) throws JSONException {
        int jsonObjectLevel;
        if (jsonObject == null) {
            jsonObjectLevel = 0;
        } else {
            jsonObjectLevel = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        }
        // Example: a saved level of 50 with a server level of 30 keeps the local config and only
        // refreshes the expiry through saveDefaultConfig. A saved 50 with a server 60 proceeds. A
        // saved 0 always proceeds, whatever level the server sends.
        int saveLevel = ConfigManager2.getInstance().getEntryInt(key);
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 163) + saveLevel + Base64DecryptUtils.decrypt(new byte[]{}, 226) + jsonObjectLevel);
        //本地优先级高的不请求保存默认值即可
        if (saveLevel > 0 && jsonObjectLevel <= saveLevel) {
            saveDefaultConfig(jsonObject, createTime);
            return;
        }

        int configAction = -1;
        if (jsonObject != null) {
            // optInt yields 0 when the action field is missing, so such entries take the
            // ACTION_KEEP path. Any value other than 0, 1 or 2 is only logged, and nothing is
            // saved for that key.
            configAction = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        }
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 175) + configAction);
        switch (configAction) {
            case ACTION_KEEP:
            case ACTION_UPDATE:
                saveConfigWithRules(jsonObject, createTime, jsonObjectLevel);
                break;
            case ACTION_REMOVE:
                saveSingleConfig(jsonObject, createTime);
                break;
            default:
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 20));
                break;
        }
    }

    public static class ConfigHandler extends Handler {
        /**
         * The task argument is discarded; this just delegates to the looper-only constructor.
         */
        public ConfigHandler(Looper looper, ConfigFetchTask task) {
            this(looper);
        }

        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 56) + message.what);
            // Work starts only when what is 0 and obj is non-null; other codes are ignored. A
            // non-String obj throws ClassCastException, which is caught and logged.
            if (message.what == RESPONSE_OK) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        String key = (String) obj;
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 52) + key);
                        // The key is handed to a HandleMessageTask on TaskExecutor, so
                        // handleMessage returns quickly on the main thread.
                        HandleMessageTask handleMessageTask = new HandleMessageTask(this, key);
                        TaskExecutor.execute(handleMessageTask);
                    } catch (Exception e) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 198) + e.getMessage());
                    }
                } else {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 136));
                }
            }
        }

    }

    private static void saveSingleConfig(JSONObject jsonObject, long createTime) {
        List<DataRecord> bizConfig = new ArrayList<>();
        // Nothing is saved unless the object has one particular field; when it does, data, key,
        // priority, expiry and a merged config are filled in.
        if (jsonObject != null && jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
            // data
            DataRecord bizConfig2 = new DataRecord();
            bizConfig2.data = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            // key
            String key = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 13));
            bizConfig2.key = key;
            // 设置优先级
            bizConfig2.sampleRate = parsePriority(jsonObject);
            bizConfig2.createTime = createTime;
            // mergeLocalConfig returns null on error, and the record is then saved with a null
            // config.
            bizConfig2.config = mergeLocalConfig(key, jsonObject);
            bizConfig.add(bizConfig2);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 199));
        }
        if (!bizConfig.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(bizConfig);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 170));
        }
    }


    private static void saveDefaultConfig(JSONObject jsonObject, long createTime) {
        List<DataRecord> bizConfig = new ArrayList<>();
        if (jsonObject != null) {
            DataRecord bizConfig2 = new DataRecord();
            // The record carries only the key and the new expiry, with no data or priority; this
            // path runs when the stored priority wins.
            bizConfig2.key = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 152));
            bizConfig2.createTime = createTime;
            bizConfig.add(bizConfig2);
        }
        if (!bizConfig.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(bizConfig);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        }
    }


    private static void saveConfigWithRules(JSONObject jsonObject, long createTime, int dbPriority) throws JSONException {
        List<DataRecord> bizConfig = new ArrayList<>();
        if (jsonObject != null) {
            DataRecord bizConfig2 = new DataRecord();
            bizConfig2.data = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 191));
            bizConfig2.key = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 244));

            bizConfig2.sampleRate = parsePriority(jsonObject);

            bizConfig2.createTime = createTime;
            // When the server object lacks a particular field, an array from the stored config is
            // copied into it. This edits the incoming jsonObject, so the whole object saved below
            // keeps the local entries.
            if (!jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                // 服务端未下发时沿用本地已保存的数组
                DataRecord nowOfentry = ConfigManager2.getInstance().getEntry(bizConfig2.key);
                if (nowOfentry != null && nowOfentry.config != null && nowOfentry.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 145)) != null) {
                    JSONArray localArray = nowOfentry.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 197));
                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), localArray);
                }
            }

            // 保存整个JSON对象
            bizConfig2.config = jsonObject;
            bizConfig.add(bizConfig2);
        }
        if (!bizConfig.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(bizConfig);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 175));
        }
    }


    private static int parsePriority(JSONObject jsonObject) {
        // 超出范围的priority使用默认值
        int priority = MAX_PRIORITY;
        try {
            // optInt defaults to 100 here. A missing value gives 100 and 40 stays 40, while 150 or
            // −5 fall outside 0..100 and become 100.
            int value = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 76), MAX_PRIORITY);
            if (value >= 0 && value <= MAX_PRIORITY) {
                priority = value;
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 53) + e.getMessage());
        }
        return priority;
    }


    /**
     * 将本地已保存的数组与服务端下发的数组合并
     */
    private static JSONObject mergeLocalConfig(String masterKey,JSONObject joData) {
        try{
            //1.)合并策略
            DataRecord nowOfEntry = ConfigManager2.getInstance().getEntry(masterKey);
            JSONArray localArray = null;
            if (nowOfEntry != null && nowOfEntry.config != null) {
                // localArray is the live array inside the stored record's config, so mergeArrays
                // edits that array in place.
                localArray = nowOfEntry.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 75));
            }

            JSONArray remoteArray = joData.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 67));
            // Remote items replace local items with the same identifier, and the result is written
            // back into the server object, which is returned.
            JSONArray merged = mergeArrays(localArray,remoteArray);
            joData.put(HexDecryptUtils.decrypt(new byte[]{}, 106),merged);
            return joData;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 189) +e.toString());
            return null;
        }
    }

    private static JSONArray mergeArrays(JSONArray standardArray, JSONArray addArray) {
        JSONObject item;
        String itemValue;
        try {
            // merge: addJsonArray => standardArray
            for (int i=0; addArray != null && i< addArray.length(); i++) {
                // Example: local [{x:a},{x:b}] and remote [{x:b′}] give [{x:a},{x:b′}]. The
                // matching local b is removed, then the remote item is appended at the end.
                item = addArray.optJSONObject(i);
                itemValue = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 222));

                //1.)如果本地有相同标识的项先删除，确保新的覆盖旧的
                for (int j=0; standardArray != null && j<standardArray.length(); j++) {
                    if (TextUtils.equals(itemValue,standardArray.optJSONObject(j).optString(Base64DecryptUtils.decrypt(new byte[]{}, 49)))){
                        // Only the first match is removed; the break ends the inner scan, since
                        // remove shifts the later indexes.
                        standardArray.remove(j);
                        break;
                    }
                }
                // An item carrying one field is appended only if a second field is present and a
                // third field's string differs from a fixed value. Otherwise the local match is
                // still deleted and nothing replaces it, so the server can drop an entry this way.
                if (item.has(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    if (item.has(Base64DecryptUtils.decrypt(new byte[]{}, 148)) && !TextUtils.equals(item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 20)),Base64DecryptUtils.decrypt(new byte[]{}, 42))){
                        // The array is created lazily, so the result is null only when there was
                        // no local array and nothing was appended.
                        if (standardArray == null) {
                            standardArray = new JSONArray();
                        }
                        standardArray.put(item);
                    }
                } else {
                    if (standardArray == null) {
                        standardArray = new JSONArray();
                    }
                    standardArray.put(item);
                }
            }
        } catch (Exception e) {
            // A null element in either array throws inside the loop; merging stops, and whatever
            // was merged so far is returned.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 226) +e.toString());
        }
        return standardArray;
    }

    private static void resubmitRemaining(List<String> ids, long createTime,List<String> removedKeys ) {
        try {
            List<String> keyIds = ids;
            // removeAll edits the caller's list in place. Example: requested [a,b,c] and answered
            // [a] give sizes 3 and 1, so [b,c] are saved as placeholders. When the counts are
            // equal, nothing is saved.
            if (keyIds.size() != removedKeys.size()){
                keyIds.removeAll(removedKeys);
                saveIds(keyIds,createTime);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 1) +e.toString());
        }
    }

    private static void saveIds(List<String> ids, long createTime) {
        try {
            List<DataRecord> dataRecords = new ArrayList<>();
            // Each placeholder has a key, priority 100 and the shared expiry, with no data or
            // config; all of them go to ConfigManager2 in one saveAsync batch.
            for (int i = 0;i < ids.size();i++) {
                DataRecord tempRec = new DataRecord();
                tempRec.key = ids.get(i);
                tempRec.sampleRate = MAX_PRIORITY;
                tempRec.createTime = createTime;
                dataRecords.add(tempRec);
            }
            ConfigManager2.getInstance().saveAsync(dataRecords);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 213) +e.toString());
        }
    }

    public static void processResponseAsync(JSONObject response) {
        // The response is wrapped in a ConfigProcessTask and queued on TaskExecutor; this returns
        // immediately.
        ConfigProcessTask configProcessTask = new ConfigProcessTask(response);
        TaskExecutor.execute(configProcessTask);
    }
}
