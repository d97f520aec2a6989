/*
 * Lays out the shared parts of a reward ad template when the screen orientation changes, and
 * leaves each child view to concrete subclasses through the abstract getters. setScreenOrientation
 * first lets the base class handle the change. It then resizes and re-margins the bottom content
 * panel, the row holding the five-elements view, and the volume and skip countdown controls.
 * Portrait values are used only for ORIENTATION_PORTRAIT, and any other value gets the landscape
 * values. Each step skips a view whose getter returns null, so a subclass can leave any of them
 * out.
 */
package app.ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

import app.core.common.base.shared.util.AdFilter;
import app.sdk.core.util.ui.DisplayUtils;
import app2.ad.mimo.internal.core.template.reward.view.EmptyStub;

public abstract class RewardTemplateView extends AdTemplateBaseView {
     
    public RewardTemplateView(Context context) {
        super(context);
    }

    public RewardTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
     
    /**
     * Reward templates have no hand-guide button, so callers of the base getter receive null here.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }
    
    @Override
    public abstract TextView getSummaryView();
    
    @Override
    public abstract MimoTemplateMarkView getMarkView();
    
    @Override
    public abstract TextView getBrandView();
    
    @Override
    public abstract TextView getDspView();
    
    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract FrameLayout getImageVideoContainer();
    
    @Override
    public abstract MimoTemplateScoreView getScoreView();
    
    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();
    
    @Override
    public abstract TextView getDownloadView();
    
    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract EmptyStub getEndPageView();

    @Override
    public void setScreenOrientation(int orientation) {
        // The base class handles the orientation first, and the views below are then given their
        // orientation-specific layout params.
        super.setScreenOrientation(orientation);

        // 底部内容View
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            // A view with no layout params yet gets match-parent width and wrap-content height
            // before the orientation values are written. Existing params are cast and edited in
            // place, so the view must sit in a RelativeLayout.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();  
            String bottomBgDrawable;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width less a 14.5dp inset on each side. If dpToPx
                // scales by density 2, a 720 px screen gives 720 - 2 * 29 = 662 px.
                layoutParams.width = DisplayUtils.screenWidth(context) - (2 * DisplayUtils.dpToPx(getContext(), 14.5f));
                layoutParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 50.9f);
                bottomBgDrawable = HexDecryptUtils.decrypt(new byte[]{}, 159);
            } else {
                // Landscape uses a fixed 436.4dp width instead of following the screen width, and
                // a smaller bottom margin.
                layoutParams.width = DisplayUtils.dpToPx(context, 436.4f);
                layoutParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 16.7f);
                bottomBgDrawable = Base64DecryptUtils.decrypt(new byte[]{}, 253);
            }
            // AdFilter.getResourceId turns the drawable name chosen for this orientation into a
            // resource id, and Resources.getDrawable loads it.
            Drawable bottomBgDrawableObj = getResources().getDrawable(AdFilter.getResourceId(bottomBgDrawable));
            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(bottomBgDrawableObj);
        }

        // 五要素
        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // Sizing goes on the parent row, not on the five-elements view itself. That view must
            // already be attached, and its parent must be laid out in a RelativeLayout.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait gives the row a 41.45dp height with 14.5dp side margins, matching the
                // bottom panel inset. Landscape shrinks it to 29.1dp with 21.8dp margins.
                layoutParams.height = DisplayUtils.dpToPx(getContext(), 41.45f);
                layoutParams.leftMargin = DisplayUtils.dpToPx(getContext(), 14.5f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(getContext(), 14.5f);
            } else {
                layoutParams.height = DisplayUtils.dpToPx(getContext(), 29.1f);
                layoutParams.leftMargin = DisplayUtils.dpToPx(getContext(), 21.8f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(getContext(), 21.8f);
            }
            parent.setLayoutParams(layoutParams);
        }

        // 静音取消静音按钮、关闭按钮
        List<View> views = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        // Arrays.asList keeps null entries, so a missing volume button or countdown view stays in
        // the list and is skipped inside the loop.
        for (int i = 0; i < views.size(); i++) {
            View target = views.get(i);
            if (target != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Only the top margin changes here: 29.8dp in portrait and 21.8dp otherwise.
                // Width, height and the other margins keep whatever the params already held.
                layoutParams.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT ?
                        DisplayUtils.dpToPx(getContext(), 29.8f) : DisplayUtils.dpToPx(getContext(), 21.8f);
                target.setLayoutParams(layoutParams);
            }
        }
    }
}
