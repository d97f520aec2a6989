package app.ad.agent.view.screen;

import android.content.Context;

/** dp to px, as a float. */
public class DensityUtil {
    public static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
