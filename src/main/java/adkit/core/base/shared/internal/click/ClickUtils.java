package adkit.core.base.shared.internal.click;

import android.view.View;

// Sets a view's click listener (a view that is not there is skipped).
public class ClickUtils {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
