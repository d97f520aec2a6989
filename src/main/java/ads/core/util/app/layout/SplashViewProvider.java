/*
 * Builds the placeholder shown under the cold-start splash: each call makes a new ImageView with a
 * white background and the application's icon, centred and not scaled.
 */
package ads.core.util.app.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/** The view under the cold-start splash while it loads: the app's icon on white. */
public class SplashViewProvider {
    private static final SplashViewProvider instance = new SplashViewProvider();

    public static SplashViewProvider getInstance() {
        return instance;
    }

    public View getReporter(Context context, boolean withName) {
        ImageView view = new ImageView(context);
        view.setBackgroundColor(Color.WHITE);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // The icon is loaded through the package manager from the context's application info, so
        // it is the icon declared for the application.
        view.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        return view;
    }
}
