package adsdk.core.nativead.template.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.nativead.template.AdItem;
import app.ad.view.image.AdBinder;

/**
 * Base of the native template layouts: builds its views from the ad at creation ({@link #initView}); the layout
 * places them from the ad's config ({@link #bindData}) and takes the creative as a bitmap or the SDK's media view.
 */
public abstract class BaseTemplateView extends FrameLayout {
    public AdItem appContext;
    public List<View> clickViews = new ArrayList<>();
    public AdBinder.AdItem lastAdView;

    public BaseTemplateView(Context context, AdItem item) {
        super(context);
        appContext = item;
        initView();
    }

    public abstract void initView();

    public abstract String getLayoutKey();

    public abstract boolean bindData();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    /** The "AD" mark in the logo strip. */
    public void setGGLogo(ViewGroup strip) {
        TextView mark = new TextView(getContext());
        mark.setText("AD");
        mark.setTextSize(8);
        strip.addView(mark);
    }

    /** The close mark takes the ad off the screen. */
    public void onCloseClicked() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
