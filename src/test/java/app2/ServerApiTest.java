/*
 * Robolectric tests of the report request `AdManager`, its response parsing, and the `SdkBridge`
 * file fetcher, all against loopback addresses. The class does not extend `GameTest`. It takes the
 * application from `RuntimeEnvironment`, re-initialises `AppContextProvider` and clears
 * `Reporter.reports` before each test, so report counts start at zero.
 */
package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miui.zeus.mimo.sdk.server.http.Error;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app2.ads.sdk.core.base.net.download.SdkBridge;
import app2.sdk.ads.core.base.net.http.CDKeyDialog;
import app2.sdk.ads.core.internal.server.AdManager;
import app2.sdk.ads.core.internal.server.model.FeeItem;
import app2.sdk.ads.core.internal.server.model.HttpRequester;
import app2.sdk.ads.core.internal.util.report.Reporter;
import app2.sdk.core.ads.impl.network.result.DownloadWorker;
import app2.sdk.core.base.common.util.AppContextProvider;

// The report request over the signed API base and the HTTP client, and the file fetcher, against loopback.
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.appContext = null;
        AppContextProvider.init(app);
        Reporter.reports.clear();
    }

    private static FeeItem item(String url) {
        FeeItem item = new FeeItem();
        item.url = url;
        // Every item built here carries a count of 2.
        item.count = 2;
        return item;
    }

    @Test
    public void reportRequestStopsAtTheHiddenHttpMethodAndReportsTheFailure() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/report";
            // `create` returns its result directly, with `NULL_RESPONSE` as the error and no data.
            DownloadWorker<HttpRequester> result = new AdManager(url).create(app, item(url));
            assertEquals(Error.NULL_RESPONSE, result.getError());
            assertNull(result.getData());
            assertEquals(1, Reporter.reports.size());
            // Exactly one report is stored; it begins with the URL and ends with the error name.
            assertTrue(Reporter.reports.get(0).startsWith(url) && Reporter.reports.get(0).endsWith("NULL_RESPONSE"));
            // `accept` waits at most 300 ms; the expected timeout means no client connected.
            server.setSoTimeout(300);
            try {
                server.accept();
                throw new AssertionError("the request reached the server");
            } catch (SocketTimeoutException expected) {
                // setRequestMethod refuses the hidden method name before any connection
            }
        }
    }

    private static CDKeyDialog answer(String body) {
        // The answer has status 200, "OK", the body length and a stream over the body's bytes.
        // `length()` counts characters, which equals the byte count for the ASCII bodies used
        // here.
        return new CDKeyDialog(200, "OK", body.length(), new ByteArrayInputStream(body.getBytes()));
    }

    @Test
    public void answersAreSortedIntoTheirErrorKinds() {
        AdManager request = new AdManager("http://127.0.0.1:9/report");
        // `feeItem` is assigned directly because this request never goes through `create`.
        request.feeItem = item("http://127.0.0.1:9/report");
        // Null and empty bodies give `NULL_RESPONSE`, text that is not JSON gives
        // `INVALID_RESPONSE`, and these three calls leave one report in total.
        assertEquals(Error.NULL_RESPONSE, request.parseResponse(null).getError());
        assertEquals(Error.NULL_RESPONSE, request.parseResponse(answer("")).getError());
        assertEquals(Error.INVALID_RESPONSE, request.parseResponse(answer("not json")).getError());
        assertEquals(1, Reporter.reports.size());
        // An empty JSON object parses, but it is sorted as a `SERVER` error with data code -1.
        DownloadWorker<HttpRequester> server = request.parseResponse(answer("{}"));
        assertEquals(Error.SERVER, server.getError());
        assertEquals(-1, server.getData().getCode());
    }

    private static class Listener implements sdk.ads.core.lib.module.download.cache.DownloadWorker {
        final List<String> failed = new ArrayList<>();
        /**
         * The latch is not final so the test can replace it before each fetch and wait for that
         * fetch's failure.
         */
        CountDownLatch latch = new CountDownLatch(1);

        public void onDownloadFailed(String name, int code) {
            failed.add(name + " " + code);
            latch.countDown();
        }

        public void onDownloadDone(String name, boolean success) {
        }
    }

    @Test
    public void failedFetchReportsAndTheUrlCanBeFetchedAgain() throws Exception {
        SdkBridge fetcher = new SdkBridge(app);
        Listener listener = new Listener();
        fetcher.url(listener);
        String path = app.getFilesDir() + "/a.apk";
        // An http URL with an empty path queues nothing in `force`.
        fetcher.start("http://127.0.0.1:9/a.apk", "", true, false);
        assertTrue(fetcher.force.isEmpty());
        // The test never writes this file. The file URL fetch fails, and its failure reaches the
        // listener.
        fetcher.start("file:///" + path, path, true, false);
        assertTrue(listener.latch.await(5, TimeUnit.SECONDS));
        listener.latch = new CountDownLatch(1);
        // The same URL is started again after its failure, and it fails a second time, giving two
        // entries.
        fetcher.start("file:///" + path, path, true, false);
        assertTrue(listener.latch.await(5, TimeUnit.SECONDS));
        assertEquals(2, listener.failed.size());
        // A failure is recorded as the URL, a space and the code, here -1.
        assertEquals("file:///" + path + " -1", listener.failed.get(0));
        // with a network requirement, the network state is read through a hidden service name: nothing is queued
        fetcher.start("http://127.0.0.1:9/b.apk", path, true, true);
        assertTrue(fetcher.force.isEmpty());
    }
}
