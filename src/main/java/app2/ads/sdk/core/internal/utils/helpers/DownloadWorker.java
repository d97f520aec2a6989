/*
 * Keeps one lazily created, shared BitmapFactory.Options that decodes to RGB_565 and, on KitKat or
 * older, at half size. It also converts dp to pixels using the display density.
 */
package app2.ads.sdk.core.internal.utils.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class DownloadWorker {

    public static BitmapFactory.Options options;

    public static BitmapFactory.Options getOptions() {
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                options.inSampleSize = 2;
            }
        }
        return options;
    }

    public static int dpToPx(Context ctx, int dp) {
        float ratio = ctx.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.625 gives 26.25, which rounds to 26.
        return Math.round((float) dp * ratio);
    }

}
