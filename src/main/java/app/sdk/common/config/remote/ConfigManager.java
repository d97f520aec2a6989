/*
 * A process-wide singleton that stores the tier, app id and version passed to applyConfig. Only
 * the app id is read back, and it is null until applyConfig runs.
 */
package app.sdk.common.config.remote;

// The server-given config tier and app id, once applied.
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private String tier;
    private String appId;
    private int version;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void applyConfig(String tier, String appId, int version) {
        this.tier = tier;
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }
}
