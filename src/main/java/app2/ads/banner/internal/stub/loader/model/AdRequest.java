package app2.ads.banner.internal.stub.loader.model;

import app2.ads.banner.internal.stub.loader.AdRequestCallback;

// An ad request: how many ads for which placement, and who hears the answer.
public class AdRequest {
    public int adCount;
    public String placementId;
    public String requestFlag;
    public AdRequestCallback callback;
}
