/*
 * Exposes the subviews of an ad template layout so callers can fill and control them through one
 * interface. These are the container, close and skip controls, image and video areas with volume
 * and progress, and the app info, icon, brand, summary and download views. It also reports the
 * icon corner radius and takes a screen orientation.
 */
package adsdk.core.internal.module.base.nativead.template.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ad.template.view.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface TemplateHolder {

    EventRecordRelativeLayout getAdContainer();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateFiveElementsView getFiveElementsView();

    ImageView getCloseBtnView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ViewGroup get();

    ViewGroup getBottomContentView();

    TextView getDspView();

    ImageView getImageView();

    TemplateVideoView getVideoView();

    FrameLayout getImageVideoContainer();

    ImageView getVideoBackgroundView();

    ImageView getVolumeBtnView();

    ProgressBar getVideoProgressView();

    MimoTemplateAppInfoView getAppInfoView();

    /**
     * 获取应用icon圆角半径
     */
    int getAppIconRoundingRadius();

    /**
     * The icon slot is a ViewFlipper rather than an ImageView, so it can switch between several
     * child views.
     */
    ViewFlipper getAppIconView();

    TextView getBrandView();

    TextView getSummaryView();

    TextView getDownloadView();

    void setScreenOrientation(int orientation);
}
