/*
 * Detaches ad containers: recycle empties a ViewGroup and removes the view from its parent, and
 * clearView does the same but skips null.
 */
package ads.ad.agent.core.ui;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Takes an ad container off the screen and empties it. */
    public static void recycle(View view) {
        // The view must not be null, because the getParent call below dereferences it; clearView
        // is the entry point that checks for null.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void clearView(View view) {
        if (view != null) {
            recycle(view);
        }
    }
}
