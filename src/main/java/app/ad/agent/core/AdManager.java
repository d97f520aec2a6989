package app.ad.agent.core;

import com.config.ConfigHelper;

/** The ad SDK's app id (manifest meta-data ad_app_id). */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public String getAdId() {
        return ConfigHelper.getConfigValue("ad_app_id");
    }
}
