package app.ad.view.image.base;

import app.ad.view.agent.AdFee;

/** A native ad view as the native ad manager drives it: content in, close out. */
public interface AdManager extends app.ad.view.image.image.AdManager {
    void setContent(AdFee fee);
}
