/*
 * Declares the views a reward-video page layout exposes, so binding code can fill them without
 * knowing the layout. They include summary, brand, download and DSP text views, an icon flipper,
 * score, mark, five-elements and app-info views, a video view with progress bar, volume and skip
 * countdown controls, a hand-guide button and the event-recording ad container. The end-page views
 * come through a separate contract.
 */
package app2.ad.mimo.internal.core.template.reward.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ad.template.view.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface CDKeyDialog {
    int getAppIconRoundingRadius();

    void setScreenOrientation(int orientation);

    TextView getSummaryView();

    TextView getBrandView();

    TextView getDownloadView();

    ViewGroup getMainPageView();

    /**
     * Returns the end-page contract declared as EmptyStub in this package, which adds a close
     * button, recycler view and pager indicator to the shared views.
     */
    EmptyStub getEndPageView();

    ImageView getVolumeBtnView();

    RelativeLayout getAnimView();

    RewardSkipCountDownView getSkipCountDownView();

    ProgressBar getVideoProgressView();

    ViewGroup getBottomContentView();

    /**
     * Video and image creatives have separate holders here: this video view and the FrameLayout
     * from getImageVideoContainer.
     */
    TemplateVideoView getVideoView();

    FrameLayout getImageVideoContainer();

    EventRecordRelativeLayout getAdContainer();

    HandGuideBtn getHandGuideView();

    MimoTemplateFiveElementsView getFiveElementsView();

    ViewFlipper getAppIconView();

    MimoTemplateAppInfoView getAppInfoView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateScoreView getScoreView();
}
