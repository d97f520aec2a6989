package com.xiaomi.ad.mediation.internal.loader;

// Stand-in for the mediation SDK's per-request config that it hands to an adapter (not rebuilt).
public class AdInternalConfig {
    public String tagId;

    public AdInternalConfig(String tagId) {
        this.tagId = tagId;
    }
}
