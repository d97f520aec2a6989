package app2.sdk.ads.core.internal.server.model;

import java.util.Map;

// One report record: the reported url, its count and extra parameters.
public class FeeItem {
    public String url;
    public int count;
    public Map<String, String> extras;
}
