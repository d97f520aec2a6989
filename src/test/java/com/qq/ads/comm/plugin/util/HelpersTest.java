/*
 * Drives the shared utility classes one test at a time under Robolectric. Each test starts from an
 * empty SdkEnvironment config set in setUp and switches it mid-test with config when a setting
 * matters. Network reports are checked through the captured NetworkExecutor and ReportSender log
 * rather than real traffic. The redirect tests instead run a local HttpServer, so followRedirects
 * talks to real sockets. Time-driven code is moved forward with ShadowSystemClock, and activities
 * come from Robolectric's activity controller.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.WindowManager;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.window.SdkWindowController;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

// Report URLs, package/device/crypto helpers, file IO, bitmaps, orientation and system UI, rate limit, join, sampling.
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole environment config, so later calls in the same test see only the new
     * keys.
     */
    private void config(String json) throws Exception {
        SdkEnvironment.getInstance().init(app, new JSONObject(json));
    }

    @Before
    public void setUp() throws Exception {
        config("{}");
    }

    @Test
    public void reportUrlsGoToTheNetwork() throws Exception {
        // The configured base URL gets the position id appended as a posid query, and the request
        // is logged as a GET.
        config("{\"HEX_59\":\"http://127.0.0.1/r\"}");
        ReportHelper.reportIfEnabled("p1");
        assertTrue(StartUpTest.logged("NetworkExecutor", "GET http://127.0.0.1/r?posid=p1"));
        // An ad with its own reportUrl is sent to that address as a high-priority GET.
        ReportUtil.reportAdItem(new AdItem("p1", AdType.SPLASH, new JSONObject("{\"reportUrl\":\"http://127.0.0.1/ad\"}")));
        assertTrue(StartUpTest.logged("NetworkExecutor", "High GET http://127.0.0.1/ad"));
        // An ad without reportUrl must not throw; nothing is asserted about its traffic.
        ReportUtil.reportAdItem(new AdItem("p1", AdType.SPLASH, new JSONObject()));
        // With HEX_189 at 0 reporting is off, so the newly configured URL never reaches the
        // executor.
        config("{\"HEX_189\":0,\"HEX_59\":\"http://127.0.0.1/off\"}");
        ReportHelper.reportIfEnabled("p1");
        assertFalse(StartUpTest.logged("NetworkExecutor", "/off"));

        // With no position settings the flags object holds one entry; the two names set under p1
        // add two more, giving 3.
        assertEquals("{\"1\":2}", ReportEncoder.buildAdTypeFlags("p1").toString());
        config("{\"p1\":{\"intersitial2\":1,\"gdtnativead\":1}}");
        assertEquals(3, ReportEncoder.buildAdTypeFlags("p1").length());
        // the bidding URLs are encrypted by CipherUtils, whose bodies are hidden code (null)
        try {
            // This call must end in a NullPointerException, and fail marks the test as failed if
            // it returns normally.
            AdCacheUtils.reportShow(1, new AdItem("p1", AdType.SPLASH, new JSONObject("{\"clickUrl\":\"http://127.0.0.1/c\"}")),
                    "s", new AdEventParams(), null);
            fail();
        } catch (NullPointerException expected) {
        }
        // The event is in the log even though the call threw, so it is reported before the step
        // that fails.
        assertTrue(StartUpTest.logged("ReportSender", "event 1408004"));
    }

    @Test
    public void packageAndDeviceHelpers() {
        // In Robolectric's default app, the package is the current one and is neither a system app
        // nor debuggable.
        assertTrue(PackageUtil.isCurrentPackage(app));
        assertFalse(PackageUtil.isSystemApp(app));
        assertFalse(PackageUtil.isDebuggable(app));
        assertFalse("the permission's name is hidden", PermissionUtil.hasPermission(app));
        // The shadow network reports no connection, and the given error code 5 comes back
        // unchanged.
        assertFalse(NetworkUtils.isNetworkConnected(app));
        assertEquals("no service-state check: the code stays", 5, NetworkUtils.getNetworkErrorCode(app, 5));
        // 302 counts as a redirect and 200 does not.
        assertTrue(NetworkUtils.isRedirectCode(302));
        assertFalse(NetworkUtils.isRedirectCode(200));
        assertEquals(0, DeviceUtil2.getOperatorType(app));
        assertNull("device id is hidden code", DeviceUtil2.getDeviceId());
        // A negative width and height resolve to 320 and 0 on the default Robolectric screen,
        // while positive sizes pass through unchanged.
        assertEquals(new Pair<>(320, 0), SizeUtils.calculateSize(new ADSize(-1, -2), app));
        assertEquals(new Pair<>(100, 50), SizeUtils.calculateSize(new ADSize(100, 50), app));
    }

    @Test
    public void cryptoHelpersAreStoppedByHiddenNames() {
        // Each of these helpers ends on its fallback result in this environment, and the asserts
        // pin those results down.
        assertEquals("the digest name is hidden: md5 answers its input", "abc", Md5Utils.md5("abc"));
        assertEquals("", RsaEncryptor.encryptToBase64("abc"));
        assertNull(SignatureUtil.getAppSignature(app));
        assertFalse(SignatureVerifier.getInstance().verify("a", "b"));
    }

    @Test
    public void fileIo() throws Exception {
        // All files live under the app cache dir, and deleteRecursively removes the whole tree at
        // the end.
        File dir = new File(app.getCacheDir(), "io");
        File f = new File(dir, "a.txt");
        dir.mkdirs();
        assertTrue(FileUtil.writeString(f, "hello"));
        assertEquals("hello", FileUtil.readFileToString(f));
        // The size is the byte count of the one file: "hello" is 5 bytes.
        assertEquals(5, FileUtil.getDirSize(dir));
        File moved = new File(dir, "b.txt");
        assertTrue(FileUtil.moveFile(f, moved));
        // The source is gone after the first move, so moving it again returns false.
        assertFalse(FileUtil.moveFile(f, moved));
        File intoNewFolder = new File(dir, "sub/c.txt");
        // The sub folder does not exist yet, so a plain rename cannot work; the move still
        // succeeds and keeps the content.
        assertTrue("rename fails without the folder: the content is copied", FileUtil.moveFile(moved, intoNewFolder));
        assertEquals("hello", FileUtil.readFileToString(intoNewFolder));
        FileUtil.deleteRecursively(dir);
        assertFalse(dir.exists());
        // Reading a file that no longer exists returns null rather than throwing.
        assertNull(FileUtil.readFileToString(f));
    }

    @Test
    public void relativeRedirectIsFollowed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/a")) {
                // the location header's name is hidden: the server answers under it
                exchange.getResponseHeaders().add("B64_174", "/b");
                // A length of -1 sends no body, so each response is headers only.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/a").openConnection();
            // With the connection's own redirect handling off, followRedirects must itself resolve
            // the relative location /b against the first URL.
            conn.setInstanceFollowRedirects(false);
            HttpURLConnection last = NetworkUtils.followRedirects(conn);
            assertEquals("/b", last.getURL().getPath());
            assertEquals(200, last.getResponseCode());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void redirectChainAsLongAsTheLimitReachesItsTarget() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths /a, /b and /c each redirect to the next letter and /d answers 200, so reaching
            // /d takes three hops: a to b, b to c, c to d.
            if (path.length() == 2 && path.charAt(1) < 'd') {
                exchange.getResponseHeaders().add("B64_174", "/" + (char) (path.charAt(1) + 1));
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        // each hop is followed by followRedirects itself, not by the connection
        HttpURLConnection.setFollowRedirects(false);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/a").openConnection();
            HttpURLConnection last = NetworkUtils.followRedirects(conn);
            assertEquals("three redirects, the default limit", "/d", last.getURL().getPath());
            assertEquals(200, last.getResponseCode());
        } finally {
            // The default is static for every connection in the JVM, so it is restored for the
            // other tests.
            HttpURLConnection.setFollowRedirects(true);
            server.stop(0);
        }
    }

    @Test
    public void bitmaps() {
        // An 8 by 4 bitmap survives the byte round trip with its width, and scaling to 4 by 2
        // halves that width.
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        Bitmap decoded = BitmapUtils2.decodeBytes(BitmapUtils2.bitmapToBytes(bitmap, false));
        assertEquals(8, decoded.getWidth());
        assertEquals(4, BitmapUtils2.scaleBitmap(bitmap, 4, 2).getWidth());
        // Flag 0 is Base64.DEFAULT, the encoding decodeBase64Bitmap must accept here.
        assertNotNull(BitmapUtils.decodeBase64Bitmap(android.util.Base64.encodeToString(BitmapUtils2.bitmapToBytes(bitmap, false), 0)));
    }

    @Test
    public void orientationLockAndSystemUi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from UNSPECIFIED shows that the lock sets a fixed orientation and that restore
        // puts back the value seen at lock time.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ScreenOrientationLock lock = new ScreenOrientationLock();
        lock.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        lock.restoreOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // The flag value 32 must put FLAG_FULLSCREEN on the window.
        SystemUiUtil.setSystemUiFlags(activity, 32);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        SystemUiUtil.hideSystemUi(activity);
        // After hideSystemUi, the bar reads as hidden through the activity's window controller.
        assertFalse(SystemUiUtil.isBarVisible(SdkWindowController.getInstance(activity)));
        assertEquals(activity, ActivityUtil.getActivityFromContext(activity));
    }

    @Test
    public void rateLimitJoinAndSampling() throws Exception {
        // tryAcquire returns false when a call passes and true when it is throttled. With this
        // bucket of 2, three calls pass and the fourth is throttled.
        TokenBucket bucket = new TokenBucket(2);
        assertFalse(bucket.tryAcquire());
        assertFalse(bucket.tryAcquire());
        assertFalse(bucket.tryAcquire());
        assertTrue("out of tokens: throttled", bucket.tryAcquire());
        // Ten seconds later, and ten more after that, calls are still throttled; after a further
        // 20 seconds one passes again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(bucket.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(bucket.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse("calls 10s apart add up to a token", bucket.tryAcquire());

        // The separator B64_255 goes between the two parts.
        assertEquals("aB64_255b", SafeStringJoiner.concatWithLimit("a", "b"));
        // Each string is 1500 chars. Joined they exceed the default limit, so only the first
        // string comes back and event 100022 is logged.
        String big = new String(new char[1500]);
        assertEquals(big, SafeStringJoiner.concatWithLimit(big, big));
        assertTrue(StartUpTest.logged("ReportSender", "event 100022"));
        config("{\"HEX_46\":5000}");
        // With HEX_46 at 5000 both fit, giving 1500 plus 1500 plus the separator's length.
        assertEquals(3000 + "B64_255".length(), SafeStringJoiner.concatWithLimit(big, big).length());

        // With B64_74 at 100, applySampling writes DeviceInfo.getInfo() into the B64_218
        // preferences under B64_205.
        config("{\"B64_74\":100}");
        SamplingHelper.getInstance().applySampling("device-1");
        assertEquals(DeviceInfo.getInfo(), app.getSharedPreferences("B64_218", 0).getString("B64_205", null));
    }
}
