/*
 * Each test asks the shared game activity to open a page and takes the started Intent from
 * waitForStart. It then builds WebViewActivity2 from that Intent and drives it directly: the JS
 * bridge methods, the WebView's download listener and the error callback. The shadow of the
 * WebView reports which URL was loaded last. The last test builds MessageActivity from a hand-made
 * Intent.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.message.MessageActivity;
import com.qzf.jjjhdj.mig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import start.GameTest;

// The web page opened by the game, its JS calls, error page and retry; the URLs handed on; the message banner.
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends GameTest {

    @Before
    public void reset() {
        // Drops intents left queued by earlier tests, so waitForStart sees only this test's
        // launch.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void pageLoadsTheUrlAndJsSetsTheResult() throws Exception {
        activity.openActivityWeb("https://example.com/event", "Event");
        Intent intent = waitForStart();
        // setup() takes the activity through create, start and resume with the game's Intent, so
        // the page has loaded by the time it returns.
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        assertEquals("https://example.com/event", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Event", ((TextView) page.findViewById(R.id.k4g)).getText().toString());

        // The bridge is an inner class, so it is created on the page instance and called as the
        // page's script would call it.
        WebViewActivity2.JsBridge js = page.new JsBridge();
        js.giveReward("10 coins");
        // giveReward sets result code 2 and puts the reward text in the result Intent.
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("10 coins", shadowOf(page).getResultIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 123)));
        js.jumpTo("https://example.com/next");
        // jumpTo sets result code 3 but leaves the page open; only goback finishes it.
        assertEquals(3, shadowOf(page).getResultCode());
        assertFalse(page.isFinishing());
        js.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void securePageLoadsNoInsecureContent() throws Exception {
        activity.openActivityWeb("https://example.com/event", "Event");
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, waitForStart()).setup().get();
        // A page opened over https is set to never load http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void downloadAsksAgainAfterTheDialogIsDismissedWithBack() throws Exception {
        activity.openActivityWeb("https://example.com/event", "Event");
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, waitForStart()).setup().get();
        DownloadListener downloads = shadowOf(page.webView).getDownloadListener();
        // A simulated apk download opens a confirmation dialog; the test dismisses it with back.
        downloads.onDownloadStart("https://example.com/a.apk", "", "", "application/vnd.android.package-archive", 100);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.onBackPressed();
        // Idling runs the dismiss callbacks that were posted, so the page's state after the
        // dismissal is in place before the next download.
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("https://example.com/b.apk", "", "", "application/vnd.android.package-archive", 100);
        // The second download must show a new dialog, so dismissing with back must not leave the
        // page thinking a dialog is still open.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void errorPageAndRetry() throws Exception {
        activity.openInnerUrl("https://example.com/inner");
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, waitForStart()).setup().get();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        // Error code -2 with its description shows the error layout and sets loadError to 1.
        page.new PageWebViewClient().onReceivedError(page.webView, -2, "offline", "https://example.com/inner");
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        assertEquals(1, page.loadError);

        // Retry hides the error layout, resets loadError to 0 and loads the same inner URL again.
        page.retryButton.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(0, page.loadError);
        assertEquals("https://example.com/inner", shadowOf(page.webView).getLastLoadedUrl());
        // The close handler does not use its View argument, so null is enough.
        page.onCloseButtonClick(null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutUrlCloses() throws Exception {
        activity.openMoreGame(); // no more_game_url in the config
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, waitForStart()).setup().get();
        // With no URL to load, the page shows a toast and finishes during setup.
        assertEquals("B64_125", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void outsideUrlsAreHandedOn() throws Exception {
        activity.openUrl("https://example.com/shop");
        // Outside web URLs go to the system as a browsable ACTION_VIEW Intent.
        Intent view = waitForStart();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/shop", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        // openDeepLink returns 1 when it starts an activity for the link and 0 for an empty link.
        assertEquals(1, activity.openDeepLink("alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", waitForStart().getDataString());
        assertEquals(0, activity.openDeepLink(""));
    }

    @Test
    public void messageBannerShowsTextAndClosesOnOutsideTouch() {
        // The banner text travels in an Intent extra.
        Intent intent = new Intent(app, MessageActivity.class).putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 4), "Server maintenance at 2am");
        Activity banner = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals("Server maintenance at 2am", ((TextView) banner.findViewById(R.id.v6w)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // A touch inside the window leaves the banner open; only ACTION_OUTSIDE closes it.
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(banner.isFinishing());
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(banner.isFinishing());

        Activity second = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // A separate instance checks that the close view also finishes the banner.
        second.findViewById(R.id.fld).performClick();
        assertTrue(second.isFinishing());
    }
}
