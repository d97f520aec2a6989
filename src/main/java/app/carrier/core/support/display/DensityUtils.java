package app.carrier.core.support.display;

import android.content.Context;

import app.sdk.core.util.ui.DisplayUtils;

// dp to px under the name the promo dialog imports.
public class DensityUtils {
    public static int dp(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
