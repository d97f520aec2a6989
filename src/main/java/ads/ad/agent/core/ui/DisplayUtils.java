package ads.ad.agent.core.ui;

import android.content.Context;

public class DisplayUtils {
    /** A width in dp as pixels. */
    public static int getWidth(Context context, int dp) {
        return app.sdk.core.util.ui.DisplayUtils.dpToPx(context, dp);
    }
}
