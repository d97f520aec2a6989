package ads.ad.agent.core.common;

import android.content.Context;

import com.qzf.jjjhdj.mig.R;

public class AdSdk {
    /** The banner width from the app's settings, at most the screen's width (dp). */
    public static AdConfigProvider getAdConfig(Context context) {
        int width = context.getResources().getInteger(R.integer.ad_banner_width_dp);
        int screen = context.getResources().getConfiguration().screenWidthDp;
        return new AdConfigProvider(width, screen);
    }
}
