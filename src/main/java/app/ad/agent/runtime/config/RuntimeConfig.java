/*
 * Reports the current screen orientation as a number read from the application's resources.
 */
package app.ad.agent.runtime.config;

import android.content.res.Configuration;

import app.router.AppContext;

/** The screen orientation: 0 = portrait, 1 = landscape. */
public class RuntimeConfig {
    private static final RuntimeConfig instance = new RuntimeConfig();

    public static RuntimeConfig instance() {
        return instance;
    }

    /**
     * Only landscape gives 1; portrait and any other configuration value give 0.
     */
    public int orientation() {
        return AppContext.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }
}
