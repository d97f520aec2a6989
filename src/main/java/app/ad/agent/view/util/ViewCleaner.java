package app.ad.agent.view.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Drops the listeners and drawables of a closed ad view and its children. */
public class ViewCleaner {
    public static void release(View view) {
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                release(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
