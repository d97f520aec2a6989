/*
 * Asks the package manager for the app's launcher activity and returns its class name relative to
 * the package, or null when there is no launcher.
 */
package app.cache.core.config.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.router.AppContext;

// The screen the module's workers wait for: the app's launcher activity, named as Activity.getLocalClassName() names it.
public class ScreenConfig {
    private static final ScreenConfig instance = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return instance;
    }

    public String getActivityName() {
        Context context = AppContext.getAppContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return null;
        }
        // Example: a.b.MainActivity under package a.b becomes MainActivity, while a class outside
        // the package keeps its full name.
        String name = component.getClassName();
        String prefix = context.getPackageName() + ".";
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }
}
