/*
 * Initializes LandingPageSDK with the Application; isDelayed is true, so InitManager dispatches it
 * through ThreadUtils.runOnMain.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class LandingPageInitializer implements AppInitializer {

    @Override
    public boolean isDelayed() {
        return true;
    }

    @Override
    public void init(Application application) {
        LandingPageSDK.init(application);
    }
}
