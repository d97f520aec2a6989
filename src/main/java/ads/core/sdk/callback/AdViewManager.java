/*
 * Detaches a view from its parent; a null view, or a view whose parent is not a ViewGroup, is left
 * as it is.
 */
package ads.core.sdk.callback;

import android.view.View;
import android.view.ViewGroup;

/** Takes ad views off the screen. */
public class AdViewManager {
    private static final AdViewManager instance = new AdViewManager();

    public static AdViewManager getInstance() {
        return instance;
    }

    public void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
