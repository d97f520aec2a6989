/*
 * Declares the views an end-page layout exposes: close button, video background image,
 * content-info group and a recycler view with a pager indicator. It also declares the brand,
 * download, score, mark, icon and DSP views it shares with CDKeyDialog, which returns this type
 * from getEndPageView.
 */
package app2.ad.mimo.internal.core.template.reward.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EmptyStub {

    int getAppIconRoundingRadius();

    TextView getSummaryView();

    /**
     * Implementations decide which int values they accept.
     */
    void setScreenOrientation(int chainId);

    ImageView getCloseBtnView();

    TextView getBrandView();

    MimoTemplateMarkView getMarkView();

    TextView getDownloadView();

    ImageView getVideoBackgroundView();

    MimoTemplateScoreView getScoreView();

    ViewFlipper getAppIconView();

    ViewGroup getContentInfoView();

    RecyclerView getRecyclerView();

    TextView getDspView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    EventRecordRelativeLayout getAdContainer();
}
