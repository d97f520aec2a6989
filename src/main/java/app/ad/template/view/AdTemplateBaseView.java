/*
 * Abstract base for ad template layouts: subclasses return their child views from the abstract
 * getters, and this class adds shared behaviour on top of them. After inflation, onFinishInflate
 * calls initViews first so the subclass can resolve its children, then on Lollipop and later
 * rounds the app icon using getAppIconView and getAppIconRoundingRadius. The video view is built
 * lazily on the first getVideoView call and placed in the container from getImageVideoContainer.
 * Orientation is only stored here and read back.
 */
package app.ad.template.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app2.ad.mimo.internal.core.template.reward.view.CDKeyDialog;
import app2.ad.mimo.internal.core.template.reward.view.EmptyStub;
import app.sdk.core.util.ui.DisplayUtils;
import adsdk.core.internal.common.impl.utils.RoundOutlineProvider;
import ad.template.view.TemplateVideoView;

public abstract class AdTemplateBaseView extends EventRecordRelativeLayout implements CDKeyDialog {

    /**
     * Cached video view, null until getVideoView first runs and then reused by every later call.
     */
    public TemplateVideoView videoView;

    /**
     * Runs in onFinishInflate before roundAppIcon, so subclasses must resolve here the views their
     * getters return; a getter still returning null makes roundAppIcon and getVideoView skip their
     * view work.
     */
    public abstract void initViews();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract EmptyStub getEndPageView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getDownloadView();

    /**
     * Value passed to setScreenOrientation, 0 until that is called; nothing here checks its range.
     */
    public int orientation;

    public AdTemplateBaseView(Context context) {
        super(context);
    }

    public AdTemplateBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Clips the app icon to a rounded outline.
    public void roundAppIcon() {
        // A null icon is tolerated, so layouts without an icon skip rounding.
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            // An outline provider alone only shapes shadows; clipping to the outline makes the
            // icon content follow the rounded shape.
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp converted to pixels for the display density, e.g. about 39 px on a density-3.0
        // screen (13.1 × 3 = 39.3).
        return DisplayUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // View outline APIs exist only from API 21, hence the guard around roundAppIcon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAppIcon();
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }


    @Override
    public TemplateVideoView getVideoView() {
        // Built once; later calls return the cached instance even if the container has changed
        // since.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                // The container is emptied so the video is its only child, filling it and centred;
                // if the container is null the video is still created and cached but never
                // attached.
                imageVideoContainer.removeAllViews();
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                imageVideoContainer.addView(videoView, videoParams);
            }
        }
        return videoView;
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The template root itself serves as the ad container for callers.
        return this;
    }
}
