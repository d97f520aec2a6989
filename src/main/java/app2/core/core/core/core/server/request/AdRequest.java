package app2.core.core.core.core.server.request;

import app2.core.core.core.core.server.AdCallback;

// A native ad request: the ad type, the placement (url) and the count (value).
public class AdRequest {
    public int type;
    public String url;
    public String value;
    public AdCallback listener;
}
