/*
 * Reads the application's display metrics and wraps their pixel width and height in a ScreenSize.
 */
package app.ad.core.view.util;

import android.app.Application;
import android.util.DisplayMetrics;

public class ScreenHelper {
    public static ScreenSize getScreenSize(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
