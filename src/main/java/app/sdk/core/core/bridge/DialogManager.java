package app.sdk.core.core.bridge;

import android.app.Activity;
import android.content.res.Configuration;

// Picks the rule dialog's layout from the screen the dialog shows on: 0 landscape, 1 portrait.
public class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private int layoutMode;

    public static DialogManager getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        layoutMode = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    public int getLayoutMode() {
        return layoutMode;
    }
}
