/*
 * Converts density-independent sizes to pixels with one rounding formula and reads the screen
 * width in pixels; every dp overload routes to dpToPx.
 */
package app.sdk.core.util.ui;

import android.content.Context;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
