/*
 * Tests the real-name and account-bind forms by typing into their fields and pressing their
 * buttons, then reading the latest toast. Hints appear after a delay, so afterHintDelay moves the
 * main looper 3 s ahead before each hint is read. The tests also cover how the game activity opens
 * the real-name screen and how it answers a certification call through the Unity log. Before each
 * test the queued activity starts are cleared, and after it the forced-close flag is turned off
 * again.
 */
package com.melvodor.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.account.login.AccountBindActivity;
import com.qzf.jjjhdj.mig.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import start.GameTest;

// The real-name and account-bind forms: field checks, hint toasts, the ID check, and the game's calls.
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends GameTest {

    @Before
    public void reset() {
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void restore() {
        // Turns the forced-close flag off, so the next test does not start with the real-name
        // screen blocked.
        activity.setAuthForceClose(false);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void afterHintDelay() {
        // Three seconds covers the hint delay, so the posted hint toast has been shown when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void gameOpensRealNameScreenUnlessForcedClosed() {
        activity.openAuth();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(RealNameRegisterActivity.class.getName(), shown.getComponent().getClassName());
        activity.setAuthForceClose(true);
        activity.openAuth();
        // With forced close set, openAuth starts nothing and authState reports 0.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, activity.authState());
    }

    @Test
    public void realNameChecksFieldsAndHints() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        screen.agreeCheckBox.setChecked(true);
        // Ticking the agree box skips the consent dialog, so the empty form goes straight to the
        // field checks.
        screen.submitButton.performClick();
        assertEquals("HEX_161", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.e5p, "张三");
        afterHintDelay();
        assertEquals(screen.getString(R.string.hint_name), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.uei, "110101199003071234");
        // The confirm field differs from the ID field in its last digit, which gives the confirm
        // hint.
        type(screen, R.id.j1l, "110101199003071235");
        afterHintDelay();
        assertEquals(screen.getString(R.string.hint_id_confirm), ShadowToast.getTextOfLatestToast());
        // a wrong ID number: the check's answer is the hint
        type(screen, R.id.uei, "12345");
        afterHintDelay();
        assertEquals("HEX_26", ShadowToast.getTextOfLatestToast());

        screen.submitButton.performClick();
        // A submit with other fields still empty stops at a toast before the name is checked.
        assertEquals("B64_215", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.yt0, "13800000000");
        type(screen, R.id.wi7, "123456");
        screen.submitButton.performClick();
        // the name must hold a hidden text: the submit stops here
        assertEquals("B64_49", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameChecksTheIdNumberNotTheCode() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        type(screen, R.id.uei, "12345");
        afterHintDelay();
        assertEquals("HEX_26", ShadowToast.getTextOfLatestToast());
        // Counting toasts shows that typing in the code field triggers no further ID check or
        // hint.
        int shown = ShadowToast.shownToastCount();
        type(screen, R.id.wi7, "123456");
        afterHintDelay();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void realNameAsksForConsentBeforeSubmit() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        // Without the agree box ticked, submit first asks for consent.
        screen.submitButton.performClick();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("B64_160", shadowOf(consent).getTitle().toString());
        // Accepting ticks the box and carries on with the submit, which then stops at the
        // empty-name toast.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.agreeCheckBox.isChecked());
        assertEquals("HEX_161", ShadowToast.getTextOfLatestToast());
        // the form stays open so the missing name can be filled in
        assertFalse(screen.isFinishing());
    }

    @Test
    public void certificationAnswersTheGameAsCode24() {
        ShadowLog.clear();
        activity.certification("张三", "123");
        shadowOf(Looper.getMainLooper()).idle();
        // identityCardVerification returns false for this 18-digit number.
        assertFalse(activity.identityCardVerification("110101199003071234"));
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The certification answer goes to the game with code -1 and carries the ID check's
            // answer.
            sent |= item.msg.contains("\"code\":-1") && item.msg.contains("HEX_26");
        }
        assertTrue(sent);
        // The activity stays registered on EventBus after answering.
        assertTrue(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void accountBindChecksFields() {
        AccountBindActivity screen = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        screen.submitButton.performClick();
        assertEquals("HEX_40", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.e5p, "player1");
        screen.submitButton.performClick();
        // With only the user name filled in, submit stops at the next field's check.
        assertEquals("HEX_80", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.uei, "secret1");
        type(screen, R.id.j1l, "secret2");
        afterHintDelay();
        // After two different passwords, a 7-digit code brings up the same check answer as a wrong
        // ID number on the real-name form.
        type(screen, R.id.wi7, "1234567");
        afterHintDelay();
        assertEquals("HEX_26", ShadowToast.getTextOfLatestToast());
        screen.submitButton.performClick();
        // the name must hold a hidden text: the submit stops here
        assertEquals("HEX_253", ShadowToast.getTextOfLatestToast());
        // Back just finishes the screen.
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
