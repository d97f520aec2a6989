/*
 * Gives the screen orientation as 0 for landscape and 1 for anything else, read from the
 * Application held by AdSdkContext.
 */
package ads.core.util.env.screen;

import android.content.res.Configuration;

import ads.core.common.common.mediation.AdSdkContext;

public class InstanceProvider {
    private static final InstanceProvider instance = new InstanceProvider();

    public static InstanceProvider getInstance() {
        return instance;
    }

    /** 0 = landscape, 1 = portrait. */
    public int getOrientation() {
        // Portrait and undefined configurations both give 1.
        return AdSdkContext.getSdkInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
