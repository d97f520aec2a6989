/*
 * Forwards load, show and destroy requests for an ad target to the loader from
 * AdLoader.eventNames(), and shows and closes targets directly.
 */
package ads.mediation.mediation;

import ads.core.mediation.common.AdRegistry;
import ads.core.mediation.common.AdTarget;
import ads.core.mediation.common.FeeItem;

public class AdSplashListener {

    /**
     * Accepts any types, or none, and returns true in every case.
     */
    public boolean isValid(String... types){
        return true;
    }

    public void load(AdTarget target){
        AdLoader.eventNames().loadAd(target);
    }

    public void onShow(AdTarget target){
        target.show();
    }

    public void showAd(AdTarget target, FeeItem item){
        AdLoader.eventNames().showAd(target,item);
    }

    public void destroyAd(AdTarget target){
        AdLoader.eventNames().destroyAd(target);
    }


    /**
     * A null target is ignored; otherwise the target is closed before its id is removed from the
     * registry.
     */
    public void closeAd(AdTarget target){
        if(target == null){
            return;
        }
        target.close();
        AdRegistry.getInstance().removeAd(target.getAdId());
    }


}
