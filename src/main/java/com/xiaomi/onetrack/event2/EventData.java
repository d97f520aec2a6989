/*
 * Holds one tracked event (name, category, app id, type, two times and a JSON payload) and builds
 * the JSON objects that describe an event and the device it came from. Instances come from the
 * public setters, which subclasses such as PendingEvent call, or from EventBuilder, whose build()
 * copies every builder field into the private constructor. The two static JSON builders follow the
 * same pattern. Each writes the event name, adds identity fields only when its internal flag is
 * false, then adds device, locale, time, network and app fields, all keyed by the EventKeys
 * constants. isValid reports whether a payload with two required keys, a name and an app id are
 * all present.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EventExtras;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.TextEncoder;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {

    /**
     * Values for the type field. Nothing in this class reads type. PendingEvent passes 1, the
     * value of TYPE_SYNC, as the fallback when it looks the type up.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SYNC = 1;
    public static final int TYPE_ASYNC = 2;

    private static final String TAG = null;

    private String eventName;
    private String category;
    private String appId;
    private int type;
    private long timestamp;
    /**
     * PendingEvent sets this to the clock reading at construction. It is kept apart from
     * timestamp, which only the setters and builder fill.
     */
    private long createTime;
    private JSONObject payload;


    /**
     * Leaves every field at its Java default (null strings and payload, 0 for type and times).
     * Such an object fails isValid until a payload, name and app id are set.
     */
    public EventData() {

    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The checks run in order and the first failure returns false: payload present, payload has
     * both decoded keys, event name non-empty, app id non-empty. TextUtils.isEmpty treats null and
     * "" alike. Category, type and the times are not checked. Any exception raised while checking
     * is logged and turned into false instead of being thrown.
     */
    public boolean isValid() {
        try {
            if (payload == null) {
                return false;
            }

            if (!payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                return false;
            }

            if (!payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
                return false;
            }

            if (TextUtils.isEmpty(eventName)) {
                return false;
            }

            return !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                    HexDecryptUtils.decrypt(new byte[]{}, 209), e);
            return false;
        }
    }

    /**
     * The builder is not kept. The payload is the same JSONObject reference the builder held, so
     * changes made to that object later also show in the event.
     */
    private EventData(EventBuilder builder) {
        timestamp = builder.timestamp;
        eventName = builder.eventName;
        appId = builder.appId;
        category = builder.category;
        type = builder.type;
        payload = builder.payload;
        createTime = builder.createTime;
    }

    /**
     * Each setter returns this so calls chain. A field never set stays at its default, so an unset
     * type is 0 (TYPE_DEFAULT).
     */
    public static class EventBuilder {
        private String eventName;
        private String category;
        private String appId;
        private long timestamp;
        private int type;
        private JSONObject payload;
        private long createTime;

        public EventBuilder setTimestamp(long timestampParam) {
            this.timestamp = timestampParam;
            return this;
        }

        public EventBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventBuilder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }

    }

    /**
     * JSON key names shared by both builders and by isValid's error path. Each is decoded once,
     * when the class is first loaded. The fields are public static and not final, so reassigning
     * one changes the key used in every JSON built afterwards.
     */
    public static class EventKeys {
        public static String EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 46);
        public static String IMEI = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        public static String SERVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 34);
        public static String RECOMMEND_ID = Base64DecryptUtils.decrypt(new byte[]{}, 61);

        public static String VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 173);
        public static String SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 133);
        public static String MODEL = HexDecryptUtils.decrypt(new byte[]{}, 86);
        public static String BRAND = HexDecryptUtils.decrypt(new byte[]{}, 148);
        public static String PLATFORM = HexDecryptUtils.decrypt(new byte[]{}, 235);
        public static String OS_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 204);
        public static String LANGUAGE = Base64DecryptUtils.decrypt(new byte[]{}, 49);
        public static String REGION = HexDecryptUtils.decrypt(new byte[]{}, 190);

        public static String APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 205);
        public static String SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 102);
        public static String PACKAGE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 77);
        public static String CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 91);

        public static String TIME = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        public static String TIMEZONE = Base64DecryptUtils.decrypt(new byte[]{}, 198);
        public static String NETWORK = Base64DecryptUtils.decrypt(new byte[]{}, 124);
        public static String ROM_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 224);

        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 111);
        public static String PROCESS = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        public static String IDENTITY_A = HexDecryptUtils.decrypt(new byte[]{}, 224);
        public static String IDENTITY_B = Base64DecryptUtils.decrypt(new byte[]{}, 253);

        public static String SCREEN = Base64DecryptUtils.decrypt(new byte[]{}, 97);
        public static String MODE = HexDecryptUtils.decrypt(new byte[]{}, 200);
        public static String ENCODED_ID = Base64DecryptUtils.decrypt(new byte[]{}, 14);
        public static String DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 76);
        public static String EXTRAS = Base64DecryptUtils.decrypt(new byte[]{}, 131);
        public static String SERIAL_NUMBER = Base64DecryptUtils.decrypt(new byte[]{}, 220);
        public static String IS_AD = HexDecryptUtils.decrypt(new byte[]{}, 90);
        public static String IS_INTERNAL = Base64DecryptUtils.decrypt(new byte[]{}, 179);
        public static String TRACE_ID = HexDecryptUtils.decrypt(new byte[]{}, 94);
        public static String SAMPLE_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 70);
    }

    /**
     * Passes "" as the plugin id, so putPluginId falls back to configuration.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration,
            OneTrack.IEventHook hook, EventExtras eventExtras, boolean newIds, boolean isAd) throws JSONException {
        return buildEventJson(eventName, configuration, hook, "", eventExtras, newIds, isAd);
    }

    /**
     * When newIds is true, the whole identity block is skipped: recommend id, device id and OAID,
     * session id, plugin id, identity pair and screen. That same flag is then written under
     * IS_INTERNAL. Device, locale, time, network, app id, channel, mode, encoded id, extras and
     * serial are always added. isAd chooses between the ad-event app id and the normal app id, and
     * is also written as a flag.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration,
            OneTrack.IEventHook hook, String pluginId, EventExtras extras, boolean newIds, boolean isAd)
            throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();

        eventJson.put(EventKeys.EVENT_NAME, eventName);
        if (!newIds) {
            // The system region, when CompatUtils says to use it, overrides the configuration. For
            // example, with useSystemRegion() true and isInternational() false, the device-id
            // branch runs even if configuration.isInternational() is true.
            boolean enableRecommendIds =
                    CompatUtils.useSystemRegion() ? CompatUtils.isInternational() : configuration.isInternational();
            if (enableRecommendIds) {
                // A recommend id is added only for events the hook marks as recommend events. With
                // a null hook, or a GAID that is empty or null, no recommend id key is written.
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getGAid(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventJson.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String devicesId = DeviceUtil.getHashFirstDeviceId(context);
                // JSONObject.put with a null value removes the key rather than storing null, so a
                // missing device id or OAID leaves its key absent.
                eventJson.put(EventKeys.IMEI, devicesId);
                eventJson.put(EventKeys.OAID, OaidManager.getInstance()
                        .getOaid(context));
            }

            eventJson.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            // An explicit plugin id wins over the configured one. The identity pair comes from
            // ConfigPrefs, not from the caller.
            putPluginId(eventJson, configuration, pluginId);
            putExtraIds(eventJson, context);
            eventJson.put(EventKeys.SCREEN, CompatUtils.getScreen());
        }

        eventJson.put(EventKeys.MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.BRAND, CompatUtils.getBrand());
        eventJson.put(EventKeys.PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 41));
        eventJson.put(EventKeys.OS_VERSION, CompatUtils.getOsVersion());
        eventJson.put(EventKeys.LANGUAGE, CompatUtils.getLanguage());
        eventJson.put(EventKeys.REGION, CompatUtils.getRegion());

        eventJson.put(EventKeys.SDK_VERSION, AppContext.getSdkVersion());
        // The time is read at build time. buildRequestJson uses the request's own timestamp
        // instead.
        eventJson.put(EventKeys.TIME, System.currentTimeMillis());
        eventJson.put(EventKeys.TIMEZONE, CompatUtils.getTimeZone());
        eventJson.put(EventKeys.NETWORK, NetworkUtils.getNetworkType(context).toString());
        eventJson.put(EventKeys.ROM_VERSION, CompatUtils.getRomVersion());
        eventJson.put(EventKeys.PROCESS, HexDecryptUtils.decrypt(new byte[]{}, 244));

        // Only the app id changes with isAd. All other fields are the same for ad and normal
        // events.
        if (isAd) {
            eventJson.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            eventJson.put(EventKeys.APP_ID, configuration.getAppId());
        }
        eventJson.put(EventKeys.IS_AD, isAd);
        eventJson.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());

        // A null or empty configured channel is replaced by a decoded default, so the channel key
        // is always present.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel()
                : Base64DecryptUtils.decrypt(new byte[]{}, 232);
        eventJson.put(EventKeys.CHANNEL, channel);
        // A configuration without a mode is reported as OneTrack.Mode.APP.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        eventJson.put(EventKeys.MODE, mode.getType());
        eventJson.put(EventKeys.ENCODED_ID, TextEncoder.encode(ConfigPrefs.getRawId()));
        // The debug key is added only in debug mode and is never written as false, so readers must
        // treat its absence as false.
        if (Logger.debugMode) {
            eventJson.put(EventKeys.DEBUG, true);
        }
        // extras is dereferenced without a check, so callers must pass a non-null EventExtras.
        eventJson.put(EventKeys.EXTRAS, extras.getExtras());
        eventJson.put(EventKeys.SERIAL_NUMBER, DeviceUtil.getSerial(context));
        eventJson.put(EventKeys.IS_INTERNAL, newIds);
        return eventJson;
    }

    /**
     * Mirrors buildEventJson, but the event name, app id, channel and time all come from the
     * request. The plugin id is always the configured one, with no override. The identity pair
     * comes from the request rather than from ConfigPrefs. isAd only sets the flag and does not
     * change the app id. It also adds SAMPLE_TYPE, and isInternal plays the role of newIds.
     */
    public static JSONObject buildRequestJson(EventRequest request, Configuration config,
            OneTrack.IEventHook hook, EventExtras extras, boolean isInternal, boolean isAd) throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();

        eventJson.put(EventKeys.EVENT_NAME, request.getEventName());
        if (!isInternal) {
            boolean enableRecommendIds =
                    CompatUtils.useSystemRegion() ? CompatUtils.isInternational() : config.isInternational();
            if (enableRecommendIds) {
                if (hook != null && hook.isRecommendEvent(request.getEventName())) {
                    String recommendId = DeviceUtil.getGAid(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventJson.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String devicesId = DeviceUtil.getHashFirstDeviceId(context);
                eventJson.put(EventKeys.IMEI, devicesId);
                eventJson.put(EventKeys.OAID,
                        OaidManager.getInstance().getOaid(context));
            }

            eventJson.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());

            eventJson.put(EventKeys.PLUGIN_ID, config.getPluginId());
            // Both identity values must be non-empty for either to be written, as in putExtraIds.
            if (!TextUtils.isEmpty(request.getIdentityA()) && !TextUtils.isEmpty(request.getIdentityB())) {
                eventJson.put(EventKeys.IDENTITY_A, request.getIdentityA());
                eventJson.put(EventKeys.IDENTITY_B, request.getIdentityB());
            }
            eventJson.put(EventKeys.SCREEN, CompatUtils.getScreen());
        }

        eventJson.put(EventKeys.IS_AD, isAd);
        eventJson.put(EventKeys.MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.BRAND, CompatUtils.getBrand());
        eventJson.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 135));
        eventJson.put(EventKeys.OS_VERSION, CompatUtils.getOsVersion());
        eventJson.put(EventKeys.LANGUAGE, CompatUtils.getLanguage());
        eventJson.put(EventKeys.REGION, CompatUtils.getRegion());

        eventJson.put(EventKeys.SDK_VERSION, AppContext.getSdkVersion());
        eventJson.put(EventKeys.TIME, request.getTimestamp());
        eventJson.put(EventKeys.TIMEZONE, CompatUtils.getTimeZone());
        eventJson.put(EventKeys.NETWORK, NetworkUtils.getNetworkType(context).toString());
        eventJson.put(EventKeys.ROM_VERSION, CompatUtils.getRomVersion());
        eventJson.put(EventKeys.PROCESS, HexDecryptUtils.decrypt(new byte[]{}, 219));

        eventJson.put(EventKeys.APP_ID, request.getAppId());
        eventJson.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());

        // For example, a request with channel "" gets the decoded default, while any non-empty
        // channel is used as is.
        String channel = !TextUtils.isEmpty(request.getChannel()) ? request.getChannel()
                : HexDecryptUtils.decrypt(new byte[]{}, 11);
        eventJson.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        eventJson.put(EventKeys.MODE, mode.getType());

        eventJson.put(EventKeys.ENCODED_ID, TextEncoder.encode(ConfigPrefs.getRawId()));
        if (Logger.debugMode) {
            eventJson.put(EventKeys.DEBUG, true);
        }
        eventJson.put(EventKeys.EXTRAS, extras.getExtras());
        eventJson.put(EventKeys.SERIAL_NUMBER, DeviceUtil.getSerial(context));
        eventJson.put(EventKeys.IS_INTERNAL, isInternal);
        eventJson.put(EventKeys.SAMPLE_TYPE, HexDecryptUtils.decrypt(new byte[]{}, 211));
        return eventJson;
    }

    /**
     * Writes the stored identity pair only as a pair. If A is set but B is empty or null, neither
     * key is added.
     */
    private static void putExtraIds(JSONObject eventJson, Context context)
            throws JSONException {
        String identifyIdA = ConfigPrefs.getIdentityA();
        String identifyIdB = ConfigPrefs.getIdentityB();
        if (!TextUtils.isEmpty(identifyIdA)
                && !TextUtils.isEmpty(identifyIdB)) {
            eventJson.put(EventKeys.IDENTITY_A, identifyIdA);
            eventJson.put(EventKeys.IDENTITY_B, identifyIdB);
        }
    }

    /**
     * A null or empty pluginId falls back to the configured plugin id. The configured value is
     * written even if it is null, in which case put removes the key.
     */
    private static void putPluginId(JSONObject eventJson,
            Configuration config,
            String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventJson.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            eventJson.put(EventKeys.PLUGIN_ID, config.getPluginId());
        }
    }
}
