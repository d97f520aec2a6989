package adsdk.core.nativead.template;

import java.util.HashMap;
import java.util.Map;

/** A native template ad: the template's config values by key (positions, sizes, colours, region JSON). */
public class AdItem {
    private final Map<String, String> config = new HashMap<>();

    public AdItem(Map<String, String> config) {
        this.config.putAll(config);
    }

    public String getConfig(String key) {
        return config.get(key);
    }
}
