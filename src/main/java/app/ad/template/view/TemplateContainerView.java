/*
 * Base for a template container layout that serves as both the ad container and its own empty
 * stub. After inflation it asks the subclass to bind its child views. On API 21 and above it then
 * clips the app icon flipper to a rounded outline. setScreenOrientation records the orientation
 * for getOrientation and resizes the full-screen video background, which fills the height in
 * landscape and the width otherwise.
 */
package app.ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.common.impl.utils.RoundOutlineProvider;
import app.sdk.core.util.ui.DisplayUtils;
import app2.ad.mimo.internal.core.template.reward.view.EmptyStub;

public abstract class TemplateContainerView extends EventRecordRelativeLayout implements EmptyStub {

    /**
     * Holds the last orientation passed to setScreenOrientation and stays 0 until that method is
     * first called.
     */
    public int orientation;

    public TemplateContainerView(Context context) {
        super(context);
    }

    public TemplateContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // applyIconRoundedOutline reads getAppIconView, so initViews runs before it. The outline
        // calls need API 21, so older devices skip the rounding.
        initViews();
        if (Build.VERSION.SDK_INT >= 21) {
            applyIconRoundedOutline();
        }
    }

    public abstract void initViews();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    public void applyIconRoundedOutline() {
        ViewFlipper iconView = getAppIconView();
        if (iconView != null) {
            // The corner radius comes from getAppIconRoundingRadius, which a subclass can
            // override. setClipToOutline makes the flipper's content clip to that rounded shape.
            iconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            iconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // Defaults to 15.3dp converted to pixels for the current context.
        return DisplayUtils.dpToPx(getContext(), 15.3f);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // Hands out the container view itself as the ad container.
        return this;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;

        // 全屏视频背景
        ImageView bgImageView = getVideoBackgroundView();
        if (bgImageView != null) {
            // Layout params are edited in place without a null check, so the background view must
            // already have params, as inflated children do.
            ViewGroup.LayoutParams layoutParams = bgImageView.getLayoutParams();
            // Only ORIENTATION_LANDSCAPE gets the height-filling size. Portrait and any other
            // value fill the width instead.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            bgImageView.setLayoutParams(layoutParams);
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
