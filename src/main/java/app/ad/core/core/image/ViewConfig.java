package app.ad.core.core.image;

import com.qzf.jjjhdj.mig.R;

import app.router.AppContext;

/** The overlay layout style: 0 = the media view carries the close, 1 = the cta group (res integer ad_overlay_layout_style). */
public class ViewConfig {
    private static final ViewConfig instance = new ViewConfig();

    public static ViewConfig getInstance() {
        return instance;
    }

    public int getLayoutStyle() {
        return AppContext.getAppContext().getResources().getInteger(R.integer.ad_overlay_layout_style);
    }
}
