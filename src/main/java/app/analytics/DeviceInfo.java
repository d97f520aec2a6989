package app.analytics;

import app.cache.core.base.util.PrefsStore;
import app.sdk.common.lib.support.PrefKeys;

// The app key and id that the event server handed out (stored by the uploader), "" until then.
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo buildBaseParams() {
        return instance;
    }

    public String getAppKey() {
        return PrefsStore.getString(PrefKeys.APP_KEY_NAME, "");
    }

    public String getAppId() {
        return PrefsStore.getString(PrefKeys.APP_ID_NAME, "");
    }
}
