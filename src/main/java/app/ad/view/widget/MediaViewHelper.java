/*
 * Centres a view inside a FrameLayout parent by changing its gravity; views under other layouts
 * are left as they are.
 */
package app.ad.view.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Lets a media view fill its container, centred. */
public class MediaViewHelper {
    public static void setup(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            // Setting the same params object again makes the view request a new layout, so the
            // changed gravity takes effect.
            view.setLayoutParams(params);
        }
    }
}
