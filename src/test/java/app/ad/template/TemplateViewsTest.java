/*
 * Checks that the shared template layouts resize the subviews returned by their abstract getters
 * when setScreenOrientation is called. Each test subclass gives real views only to the getters the
 * base class resizes and returns null from the rest, so these paths are shown to accept null for
 * the unused slots. Expected sizes are built with DisplayUtils.dpToPx from dp values, so the
 * assertions hold at any screen density. The interstitial tests also check that its media area
 * takes a 16:9 height from the card width during measuring.
 */
package app.ad.template;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.template.view.AdTemplateLayout;
import app.ad.template.view.RewardTemplateView;
import app.ad.template.view.TemplateContainerView;
import app.sdk.core.util.ui.DisplayUtils;
import app2.ad.mimo.internal.core.template.reward.view.EmptyStub;

// The template bases the SDK's reward, feed and interstitial layouts extend: sizes by orientation.
@RunWith(RobolectricTestRunner.class)
public class TemplateViewsTest {
    /**
     * Application context shared by every view built in these tests; the inner classes read it
     * through the outer instance.
     */
    final Context context = RuntimeEnvironment.getApplication();

    // A reward layout: five-elements row, volume and skip buttons (its bottom panel's background is hidden by name).
    class Reward extends RewardTemplateView {
        final LinearLayout row = new LinearLayout(context);
        final MimoTemplateFiveElementsView five = new MimoTemplateFiveElementsView(context, null);
        final ImageView volume = new ImageView(context);
        final RewardSkipCountDownView skip = new RewardSkipCountDownView(context, null);

        /**
         * Builds the hierarchy the base class resizes: five sits inside row, and row, volume and
         * skip sit in this RelativeLayout. The test reads row's height although the getter returns
         * five.
         */
        Reward() {
            super(context);
            row.addView(five);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; RelativeLayout params are used because
            // the test casts the skip and volume params to that type.
            addView(row, new RelativeLayout.LayoutParams(-1, -2));
            addView(volume, new RelativeLayout.LayoutParams(-2, -2));
            addView(skip, new RelativeLayout.LayoutParams(-2, -2));
        }

        public void initViews() { }
        public TextView getSummaryView() { return null; }
        public MimoTemplateMarkView getMarkView() { return null; }
        public TextView getBrandView() { return null; }
        public TextView getDspView() { return null; }
        public MimoTemplateAppInfoView getAppInfoView() { return null; }
        public FrameLayout getImageVideoContainer() { return null; }
        public MimoTemplateScoreView getScoreView() { return null; }
        public MimoTemplateFiveElementsView getFiveElementsView() { return five; }
        public TextView getDownloadView() { return null; }
        public ViewFlipper getAppIconView() { return null; }
        public ProgressBar getVideoProgressView() { return null; }
        public ImageView getVolumeBtnView() { return volume; }
        public RewardSkipCountDownView getSkipCountDownView() { return skip; }
        public ViewGroup getBottomContentView() { return null; }
        public RelativeLayout getAnimView() { return null; }
        /**
         * Returns the layout itself as the main page, so any page-level sizing is applied to this
         * view.
         */
        public ViewGroup getMainPageView() { return this; }
        public EmptyStub getEndPageView() { return null; }
    }

    @Test
    public void rewardTemplateSizesItsRowAndButtonsByOrientation() {
        Reward reward = new Reward();
        reward.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // Portrait sizes: 41.45 dp for the row height and 29.8 dp for the skip button's top
        // margin.
        assertEquals(DisplayUtils.dpToPx(context, 41.45f), reward.row.getLayoutParams().height);
        assertEquals(DisplayUtils.dpToPx(context, 29.8f), ((RelativeLayout.LayoutParams) reward.skip.getLayoutParams()).topMargin);

        reward.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        // getOrientation returns the value last passed to setScreenOrientation.
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, reward.getOrientation());
        assertEquals(DisplayUtils.dpToPx(context, 29.1f), reward.row.getLayoutParams().height);
        assertEquals(DisplayUtils.dpToPx(context, 21.8f), ((RelativeLayout.LayoutParams) reward.volume.getLayoutParams()).topMargin);
        // Landscape also changes the app icon's corner radius, which is 13.1 dp here.
        assertEquals(DisplayUtils.dpToPx(context, 13.1f), reward.getAppIconRoundingRadius());
    }

    @Test
    public void feedTemplateFitsTheVideoBackgroundToTheOrientation() {
        final ImageView background = new ImageView(context);
        TemplateContainerView feed = new TemplateContainerView(context) {
            public void initViews() { }
            public RecyclerView getRecyclerView() { return null; }
            public ViewFlipper getAppIconView() { return null; }
            public TextView getBrandView() { return null; }
            public MimoTemplateScoreView getScoreView() { return null; }
            public TextView getDspView() { return null; }
            public TextView getDownloadView() { return null; }
            public TextView getSummaryView() { return null; }
            // Only the video background is supplied, because it is the one view this base resizes
            // in these checks.
            public ImageView getVideoBackgroundView() { return background; }
            public ViewGroup getContentInfoView() { return null; }
            public ImageView getCloseBtnView() { return null; }
            public MimoTemplateMarkView getMarkView() { return null; }
            public MimoTemplatePagerIndicatorView getPagerIndicatorView() { return null; }
        };
        // The background starts at WRAP_CONTENT height; landscape must change that to
        // MATCH_PARENT.
        feed.addView(background, new RelativeLayout.LayoutParams(-1, -2));
        feed.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().height);
        feed.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // Portrait sets the width to MATCH_PARENT, leaving the height from landscape as it was.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().width);
        // getAdContainer returns the feed view itself.
        assertEquals(feed, feed.getAdContainer());
    }

    // An interstitial layout: the ad card (width by orientation) holds the 16:9 image/video area.
    class Interstitial extends AdTemplateLayout {
        final EventRecordRelativeLayout card = new EventRecordRelativeLayout(context);
        final FrameLayout media = new FrameLayout(context);

        Interstitial() {
            super(context);
            // media sits inside card, so its size can be derived from the card's width.
            card.addView(media, new RelativeLayout.LayoutParams(-1, -2));
            addView(card, new RelativeLayout.LayoutParams(-1, -2));
        }

        public void initViews() { }
        public EventRecordRelativeLayout getAdContainer() { return card; }
        public TextView getBrandView() { return null; }
        public FrameLayout getImageVideoContainer() { return media; }
        public ViewFlipper getAppIconView() { return null; }
        public TextView getSummaryView() { return null; }
        public TextView getDownloadView() { return null; }
        public MimoTemplateAppInfoView getAppInfoView() { return null; }
        public MimoTemplateFiveElementsView getFiveElementsView() { return null; }
        public MimoTemplateScoreView getScoreView() { return null; }
        public InterstitialSkipCountDownView getSkipCountDownView() { return null; }
        public ImageView getCloseBtnView() { return null; }
        public MimoTemplateMarkView getMarkView() { return null; }
        public ViewGroup getBottomContentView() { return null; }
        public TextView getDspView() { return null; }
        public ProgressBar getVideoProgressView() { return null; }
        public ImageView getVolumeBtnView() { return null; }
        public ImageView getVideoBackgroundView() { return null; }
        /**
         * Both widths are used as raw pixels with no dp conversion, which is why the assertions
         * compare 300 and 500 directly.
         */
        public int getPortraitAdContainerWidth() { return 300; }
        public int getLandscapeAdContainerWidth() { return 500; }
    }

    @Test
    public void interstitialTemplateSetsCardWidthAndVideoAspect() {
        Interstitial interstitial = new Interstitial();
        interstitial.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(500, interstitial.card.getLayoutParams().width);
        interstitial.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(300, interstitial.card.getLayoutParams().width);

        // Measure, lay out and then measure again at 320 x 800; after this the media params hold
        // the card width and the 16:9 height.
        interstitial.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        interstitial.layout(0, 0, 320, 800);
        interstitial.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(300, interstitial.media.getLayoutParams().width);
        // 300 * 9 / 16 = 2700 / 16 = 168 in integer division.
        assertEquals(300 * 9 / 16, interstitial.media.getLayoutParams().height);
        // get() returns the layout itself.
        assertEquals(interstitial, interstitial.get());
    }

    @Test
    public void interstitialVideoAreaTakesItsAspectInTheSameMeasurePass() {
        Interstitial interstitial = new Interstitial();
        interstitial.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        interstitial.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The measured height must already be 168 after a single measure pass, not only after a
        // later relayout.
        assertEquals(300 * 9 / 16, interstitial.media.getMeasuredHeight());
    }
}
