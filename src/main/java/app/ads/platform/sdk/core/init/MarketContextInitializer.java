/*
 * Gives the Application to AppGlobal as its context; isDelayed is false, so InitManager runs it on
 * TaskExecutors.EXECUTOR.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class MarketContextInitializer implements AppInitializer {

    @Override
    public boolean isDelayed() {
        return false;
    }

    @Override
    public void init(Application application) {
        AppGlobal.setContext(application);
    }
}
