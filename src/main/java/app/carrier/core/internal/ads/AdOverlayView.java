package app.carrier.core.internal.ads;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

// A payment's result (type 0 = paid, points in cents), and the screen the limit dialog is sized on.
public class AdOverlayView {
    private final int type;
    private final int points;

    public AdOverlayView(int type, int points) {
        this.type = type;
        this.points = points;
    }

    public int getType() {
        return type;
    }

    public int getPoints() {
        return points;
    }

    public static Display getConfig(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
