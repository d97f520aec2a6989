package app.sdk.common.lib.support;

// Preference keys of the event uploader's stored reply values.
public class PrefKeys {
    public static final String DEVICE_TOKEN_KEY = "analytics_device_token";
    public static final String APP_KEY_NAME = "analytics_app_key";
    public static final String APP_ID_NAME = "analytics_app_id";
}
