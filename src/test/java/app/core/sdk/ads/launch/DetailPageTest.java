/*
 * Checks that AdManager.open, called with the application context, starts DetailActivity; idling
 * the main looper runs the posted start before the started intent is read.
 */
package app.core.sdk.ads.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The detail page opened by the ad launch manager.
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    @Test
    public void detailOpensFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.instance().open(app, "https://example.com/detail");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
    }
}
