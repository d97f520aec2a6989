/*
 * Drives the launch consent flow on the game activity that GameTest has already started. The first
 * launch starts the agreement screen, which cannot be built here, so the test calls the
 * LaunchHelper singleton directly to play out what accept and decline do. After acknowledgement, a
 * freshly built AppActivity starts nothing further. After the consent is cleared, the loader's url
 * path finishes the game. The last test checks that both agreement pages open WebViewActivity2
 * with a local asset URL in their extras.
 */
package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braratra.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telrorix.w.AppActivity;

import app.launch.LaunchHelper;
import start.GameTest;

// The agreement gate at launch, and the agreement pages the game opens.
@RunWith(RobolectricTestRunner.class)
public class AgreementLaunchTest extends GameTest {

    @Test
    public void launchShowsAgreementUntilAccepted() {
        // GameTest.start already launched AppActivity, so the first activity queued on the
        // application is the agreement screen.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), shown.getComponent().getClassName());
        // the screen itself stops on its hidden link colours (Color.parseColor of a hidden string)
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(AgreementDialogActivity.class, shown).setup());

        // what the screen's accept does: mark the consent and let the launch go on
        LaunchHelper launch = LaunchHelper.getInstance(app);
        launch.markAcknowledged();
        launch.loader.callback();
        assertFalse(activity.isFinishing());
        // The activity is rebuilt after acknowledgement to check that the consent is remembered.
        // Idling runs the posted launch work, and no new activity may be queued afterwards.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void declineEndsTheGame() {
        LaunchHelper launch = LaunchHelper.getInstance(app);
        assertFalse(launch.isAcknowledged());
        // what the screen's decline does
        launch.clearAcknowledged();
        // With the consent cleared, this loader path ends the game; the idle runs the posted
        // finish before the check.
        launch.loader.url();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementPagesOpenTheWebPage() throws Exception {
        // Drains the agreement screen that the launch queued, so the next waitForStart returns the
        // page's intent.
        shadowOf(app).getNextStartedActivity();
        activity.openPrivacyPolicy();
        Intent page = waitForStart();
        assertEquals(WebViewActivity2.class.getName(), page.getComponent().getClassName());
        // The check reads the Bundle's toString, so it does not depend on the key under which the
        // URL is stored.
        assertTrue(page.getExtras().toString().contains("file:///android_asset/privacy_policy.html"));
        activity.openUserAgreement();
        assertTrue(waitForStart().getExtras().toString().contains("file:///android_asset/user_agreement.html"));
    }
}
