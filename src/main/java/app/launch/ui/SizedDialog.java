package app.launch.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.sdk.core.util.ui.DisplayUtils;

// A dialog with the given layout whose window is sized in dp (negative sizes are layout constants).
public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float widthDp, float heightDp, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(toPx(context, widthDp), toPx(context, heightDp));
        }
    }

    private static int toPx(Context context, float dp) {
        return dp < 0 ? (int) dp : DisplayUtils.dpToPx(context, dp);
    }
}
