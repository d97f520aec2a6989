/*
 * Image fetching through EmptyStub.shared(), which reports each bitmap's size to a listener and
 * caches by URL, and through ImageLoader.load, which reports to a callback. A loopback HttpServer
 * counts every request in hits, so caching is proven by request counts. Native graphics mode makes
 * Bitmap creation, PNG encoding and decoding work with real sizes. Further tests cover an embedded
 * ad whose picture is fetched once over two showings, failures from a stopped server, a non-image
 * page and an invalid URL, and the deviceId registry returning the same instances as the shared
 * fields.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import adss.deviceId;
import app.ad.agent.core.image.ImageLoader;
import app.ad.core.agent.AdCoreBridge;
import app.ad.embed.agent.ActivityTracker;
import app.ad.embed.agent.MainHandler;
import app.ad.embed.nativead.AdRequester;
import app.data.store.local.ads.AdComponents;
import app.data.store.local.ads.app.CDKeyDialog;
import app.data.store.local.image.EmptyStub;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends GameTest {
    private HttpServer server;
    /**
     * Incremented on server threads, so it is atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void serve() throws Exception {
        // A 30 by 20 PNG, so a decoded result of "30x20" shows the real body arrived.
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer picks the longest matching context path, so "/page" gets the HTML and every
        // other path, such as "/ad.png", gets the PNG.
        respond("/page", "<html>not a picture</html>".getBytes());
        respond("/", bytes);
        server.start();
        // The port is the one the server picked, read after start.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Counts the request before replying, and declares the exact body length.
     */
    private void respond(String path, byte[] body) {
        server.createContext(path, exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static class Listener implements EmptyStub.EventListener {
        final List<String> results = new CopyOnWriteArrayList<>();

        public void onBitmap(String url, Bitmap bitmap) {
            results.add(bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        public void onError(String url, String message) {
            results.add("error");
        }
    }

    @Test
    public void fetchesCachesAndServesBitmap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EmptyStub loader = EmptyStub.shared();
        String url = base + "/ad.png";
        Listener first = new Listener();
        // The first load fetches and caches. The second listener must get the same size while hits
        // stays at 1, so it was served from the cache.
        loader.loadImage(app, url, first);
        GameTest.await(() -> first.results.size() == 1);
        assertEquals("[30x20]", first.results.toString());
        assertTrue(loader.isCached(url));

        Listener second = new Listener();
        loader.loadImage(app, url, second);
        GameTest.await(() -> second.results.size() == 1);
        assertEquals("[30x20]", second.results.toString());
        assertEquals(1, hits.get());
    }

    @Test
    public void embeddedAdShownTwiceFetchesItsPictureOnce() throws Exception {
        for (int i = 0; i < 2; i++) {
            // a loaded ad whose content names its picture by url
            ActivityTracker request = (ActivityTracker) AdCoreBridge.getInstance().newTracker("auto_pos");
            MainHandler.getInstance().storeNativeData(request.getId(), new AdRequester(app, request, "", "", "", base + "/ad.png", null));
            request.onLoadSuccess();
            activity.openAutoPos("auto_pos");
            await(() -> showsPicture(activity.findViewById(android.R.id.content), 30));
            activity.closeAutoPos("auto_pos");
            await(() -> !showsPicture(activity.findViewById(android.R.id.content), 30));
        }
        assertEquals(1, hits.get());
    }

    @Test
    public void unreachableServerReportsError() throws Exception {
        String url = base + "/gone.png";
        // With the server stopped the connection fails, so the listener must get one "error" and
        // nothing is cached.
        server.stop(0);
        Listener listener = new Listener();
        EmptyStub.shared().loadImage(RuntimeEnvironment.getApplication(), url, listener);
        GameTest.await(() -> listener.results.size() == 1);
        assertEquals("[error]", listener.results.toString());
        assertFalse(EmptyStub.shared().isCached(url));
    }

    static class Callback implements ImageLoader.Callback {
        final List<String> results = new CopyOnWriteArrayList<>();

        public void onLoaded(String url, Bitmap bitmap) {
            results.add("loaded");
        }

        public void onFailed(String url, String message) {
            results.add(message);
        }
    }

    @Test
    public void pageThatIsNotAPictureFailsThroughGlide() throws Exception {
        Callback callback = new Callback();
        // "/page" returns HTML, so decoding fails. The callback's message must equal the string
        // from Base64DecryptUtils exactly.
        ImageLoader.load(base + "/page", callback);
        await(() -> callback.results.size() == 1);
        assertEquals("[" + Base64DecryptUtils.decrypt(new byte[] {}, 83) + "]", callback.results.toString());
    }

    @Test
    public void urlTheRequestRefusesAnswersOnce() throws Exception {
        Callback callback = new Callback();
        // After the first result, the pause and the extra await give any second callback time to
        // arrive. The size check then shows the failure was reported once, with a message starting
        // with the HexDecryptUtils string.
        ImageLoader.load("not a url", callback);
        await(() -> callback.results.size() == 1);
        Thread.sleep(200);
        await(() -> true);
        assertEquals(1, callback.results.size());
        assertTrue(callback.results.get(0).startsWith(HexDecryptUtils.decrypt(new byte[] {}, 156)));
    }

    @Test
    public void registryHoldsOneInstancePerClass() {
        // Identity comparisons: the registry must hand back the very objects held by the shared
        // fields.
        assertTrue(EmptyStub.shared() == deviceId.getInstance(EmptyStub.class));
        assertTrue(AdComponents.cdKeyDialog == deviceId.getInstance(CDKeyDialog.class));
    }
}
