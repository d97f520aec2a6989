/*
 * Turns the application's current configuration orientation into an ActivityInfo screen
 * orientation constant, using the Application from AdSdkContext, which must be set first.
 */
package ads.core.common.app.config;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import ads.core.common.common.mediation.AdSdkContext;

public class Settings {
    private static final Settings instance = new Settings();

    public static Settings getInstance() {
        return instance;
    }

    /** The screen orientation as an ActivityInfo constant. */
    public int getOrientation() {
        // Any value other than landscape, including undefined, maps to portrait.
        return AdSdkContext.getSdkInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
