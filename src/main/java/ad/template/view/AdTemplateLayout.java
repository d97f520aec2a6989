/*
 * Base layout for ad templates: subclasses supply their inflated child views through the abstract
 * getters, and this class adds shared behaviour on top of them. After inflation it calls initViews
 * and then, on Lollipop and later, rounds the ad container and app icon corners. Measuring sizes
 * the media container to a 16:9 or 9:16 box. The media container holds one image or video child,
 * created lazily on first request. setScreenOrientation stores the orientation and resizes the ad
 * container and video background, and getVideoView passes the stored orientation to a video view
 * it creates.
 */
package ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.module.base.nativead.template.view.TemplateHolder;
import app.core.common.base.shared.util.AdFilter;
import adsdk.core.internal.common.impl.utils.RoundOutlineProvider;
import app.sdk.core.util.ui.DisplayUtils;

public abstract class AdTemplateLayout extends RelativeLayout implements TemplateHolder {
    /**
     * Last value given to setScreenOrientation, compared against Configuration orientation
     * constants, and 0 until set. It is read only when getVideoView creates a video view, so later
     * changes do not reach an already created video view through this field.
     */
    public int screenOrientation;

    /**
     * Both stay null until getImageView or getVideoView first builds them.
     */
    public ImageView imageView;
    public TemplateVideoView videoView;

    public AdTemplateLayout(Context context) {
        super(context);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate before the rounding steps, so subclasses must bind their views
     * here for getAdContainer and getAppIconView to return them.
     */
    public abstract void initViews();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Outline clipping needs API 21, so older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAdContainer();
            roundAppIcon();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the media container a measured width, which updateImageVideoAspect
        // turns into new layout params. The second pass measures again so the new height applies
        // in this layout rather than the next one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateImageVideoAspect();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public ImageView getImageView() {
        FrameLayout container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        if (this.imageView == null) {
            this.imageView = new ImageView(getContext());
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tags the image so clicks on it are classed as the picture click area.
            this.imageView.setTag(AdFilter.getTagKey(HexDecryptUtils.decrypt(new byte[]{}, 47)), ClickAreaType.TYPE_PICTURE.getTag());

            // Clearing the container first leaves the new image as its only child.
            container.removeAllViews();
            container.addView(this.imageView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        }
        return this.imageView;
    }

    @Override
    public TemplateVideoView getVideoView() {
        FrameLayout container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        if (this.videoView == null) {
            this.videoView = new TemplateVideoView(getContext());
            // A new video view starts with the orientation stored by setScreenOrientation.
            this.videoView.onScreenOrientationChanged(getScreenOrientation());

            container.removeAllViews();
            container.addView(this.videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        }
        return this.videoView;
    }

    public void updateImageVideoAspect() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams == null) {
            // Without existing params it starts from match-parent by wrap-content, and both values
            // are overwritten below.
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = container.getMeasuredWidth();
        boolean isPortrait = isPortraitVideo();
        layoutParams.width = width;
        // Integer math truncates; a measured width of 900 gives 506 in landscape (900*9/16 =
        // 506.25) or 1600 in portrait. Before measurement the width is 0, so the height is 0 too.
        layoutParams.height = isPortrait ? width * 16 / 9 : width * 9 / 16;
        container.setLayoutParams(layoutParams);
    }

    /**
     * 是否使用竖版视频，如果是横版视频返回false
     */
    public boolean isPortraitVideo() {
        // Subclasses override this to switch updateImageVideoAspect to the 9:16 box.
        return false;
    }

    public void roundAdContainer() {
        View containerView = getAdContainer();
        if (containerView != null) {
            // A 6.54 dp corner radius, converted to pixels for the current screen density.
            containerView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dpToPx(getContext(), 6.54f)));
            containerView.setClipToOutline(true);
        }
    }

    public void roundAppIcon() {
        View appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // Subclasses can override this 13.1 dp default, which roundAppIcon uses.
        return DisplayUtils.dpToPx(getContext(), 13.1f);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;

        View container = getAdContainer();
        if (container == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Any value other than portrait, including 0 before an orientation is known, takes the
        // landscape width.
        layoutParams.width = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        container.setLayoutParams(layoutParams);

        ImageView backgroundImageView = getVideoBackgroundView();
        if (backgroundImageView != null) {
            ViewGroup.LayoutParams backgroundLayoutParams = backgroundImageView.getLayoutParams();
            // In landscape the background fills the height and sizes its width to content;
            // otherwise it fills the width.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgroundLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                backgroundLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                backgroundLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            backgroundImageView.setLayoutParams(backgroundLayoutParams);
        }

    }

    @Override
    public ViewGroup get() {
        // The layout itself is the root view handed to template users.
        return this;
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    /**
     * Assigned directly to the ad container's layout width, so values are pixels or layout
     * constants such as MATCH_PARENT.
     */
    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

}
