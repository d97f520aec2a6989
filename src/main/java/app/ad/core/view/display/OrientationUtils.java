/*
 * Treats every orientation except landscape, including undefined or square, as portrait.
 */
package app.ad.core.view.display;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtils {
    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
