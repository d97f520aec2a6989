/*
 * Builds template layouts from AdItem config maps and checks the margins and sizes they compute.
 * CDKeyDialog is set up from a JSON object with a list of regions, and DownloadWorker from flat
 * numeric strings.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.nativead.template.AdItem;
import adsdk.core.nativead.template.layout.CDKeyDialog;
import adsdk.core.nativead.template.layout.DownloadWorker;
import pl.droidsonroids.gif.GifImageView;

// The native template layouts place the ad from its config (config keys are the hidden names' placeholders).
@RunWith(RobolectricTestRunner.class)
public class NativeTemplateLayoutTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * All checked views are expected to carry FrameLayout.LayoutParams after bindData; any other
     * type fails with a cast error.
     */
    static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void regionLayoutSpansItsRegionsAndFallsBackToTheCtaRegion() {
        // The outer box is expected to span every region, so its margins and size come from the
        // outermost edges among them rather than from one region.
        String ad = "\"HEX_111\":{\"B64_65\":100,\"B64_59\":50,\"B64_154\":300,\"HEX_37\":200}";
        String cta = "{\"HEX_62\":120,\"B64_213\":260,\"HEX_127\":200,\"B64_232\":40}";
        String totem = "{\"B64_133\":20,\"B64_126\":80,\"B64_192\":60,\"HEX_241\":60}";
        Map<String, String> two = new HashMap<>();
        two.put("HEX_46", "{" + ad + ",\"HEX_12\":[" + cta + "," + totem + "]}");
        CDKeyDialog view = new CDKeyDialog(context, new AdItem(two));
        assertTrue(view.bindData());
        FrameLayout.LayoutParams box = params(view);
        assertEquals(20, box.leftMargin);
        assertEquals(50, box.topMargin);
        assertEquals(380, box.width);   // 20 .. 400
        assertEquals(250, box.height);  // 50 .. 300
        // Each child is placed from the config, and three views are expected to be registered as
        // click targets.
        assertEquals(100, params(view.ctaView).leftMargin);
        assertEquals(210, params(view.ctaView).topMargin);
        assertEquals(0, params(view.mediaView).leftMargin);
        assertEquals(80, params(view.descView).leftMargin);
        assertEquals(3, view.clickViews.size());

        Map<String, String> one = new HashMap<>();
        // With only the first region in the list, the box shrinks to 100 .. 400. The media view
        // then falls back to the cta region's left margin.
        one.put("HEX_46", "{" + ad + ",\"HEX_12\":[" + cta + "]}");
        CDKeyDialog single = new CDKeyDialog(context, new AdItem(one));
        single.bindData();
        assertEquals(100, params(single).leftMargin);
        assertEquals(300, params(single).width);                     // 100 .. 400
        assertEquals(params(single.ctaView).leftMargin, params(single.mediaView).leftMargin);
        // A 4 x 4 bitmap is enough to set the image. After that, a view with id s_m is expected
        // under descView.
        single.setImageViewParams(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(single.descView.findViewById(com.app.client.main.R.id.s_m) != null);
    }

    @Test
    public void gifFrameLayoutSizesItselfAndTheMediaAndCloses() {
        // From this flat config the frame takes left margin 30, width 250 and height 320; the
        // value 40 is not asserted.
        Map<String, String> config = new HashMap<>();
        config.put("HEX_122", "30");
        config.put("B64_235", "40");
        config.put("B64_119", "250");
        config.put("B64_252", "320");
        DownloadWorker view = new DownloadWorker(context, new AdItem(config));
        FrameLayout screen = new FrameLayout(context);
        // The layout gets a parent first so the close click at the end has something to be removed
        // from.
        screen.addView(view);
        assertTrue(view.bindData());
        assertEquals(250, params(view).width);
        assertEquals(320, params(view).height);
        assertEquals(30, params(view).leftMargin);
        assertEquals(300, params(view.titleView).height);               // width * 6 / 5
        // Child 2 of ctaView is expected to be the GIF view with a background set. Child 3 is the
        // control whose click detaches the whole layout.
        View gif = view.ctaView.getChildAt(2);
        assertTrue(gif instanceof GifImageView);
        assertTrue(gif.getBackground() != null);

        view.ctaView.getChildAt(3).performClick();
        assertNull(view.getParent());
    }
}
