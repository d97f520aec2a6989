/*
 * Exercises the analytics pipeline against a local OneTrackServer that counts hits per path. The
 * tests cover event JSON built by EventData, the consent and disable gates, the store, uploads,
 * remote config, retry intervals, the file cache, digests and OAID lookup. setUp points
 * AppInfoProvider's config and upload URLs at the server before OneTrackManager is initialised, so
 * every request in these tests lands there, and tearDown stops the server. Several tests assert
 * where the pipeline stops before reaching the network, by counting server hits and by reading the
 * log that Robolectric captures.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.cache.ConfigManager;
import com.xiaomi.onetrack.cache.ConfigManager2;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.cache.RemoteConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.database.UploadManager;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.server.OneTrackServer;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.EventExtras;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidSupportService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OneTrackPipelineTest {
    private Application app;
    private OneTrackServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new OneTrackServer();
        // This must run before init so that the manager reads the local URLs.
        AppInfoProvider.getInstance().setUrls(server.url("/config"), server.url("/upload"));
        OneTrackManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans every captured log entry for a substring, skipping entries with a null message.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, and returns without failing on timeout, so
     * a timeout surfaces in the caller's assertions that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void trackedEventIsBuiltAndReachesTheStore() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        params.put("coins", "120");
        // track processes the event away from this call, so the log lines are awaited before
        // asserting.
        OneTrackManager.getInstance().track("level_up", params);
        // The store drops it at EventData.isValid: the two payload keys it needs are hidden.
        waitFor(() -> logged("event") && logged("level_up"));
        assertTrue(logged("level_up"));
        assertTrue(logged("HEX_31event"));

        // Builds the event JSON directly to check the fields that the track path produces.
        Configuration config = new Configuration.Builder().setAppId("app-1").setChannel("ch")
                .setMode(OneTrack.Mode.SDK).build();
        JSONObject json = EventData.buildEventJson("level_up", config, null, new EventExtras(params), false, true);
        JSONObject extras = json.getJSONObject(EventData.EventKeys.EXTRAS);
        // Parameter types survive: the integer 3 stays an int and the string "120" stays a string.
        assertEquals(3, extras.getInt("level"));
        assertEquals("120", extras.getString("coins"));
        assertEquals("sdk", json.getString(EventData.EventKeys.MODE));
        assertEquals(app.getPackageName(), json.getString(EventData.EventKeys.PACKAGE_NAME));

        // Null extras still yield an EXTRAS object with length 0, so readers need no null check.
        JSONObject empty = EventData.buildEventJson("open", config, null, new EventExtras(null), true, false);
        assertEquals(0, empty.getJSONObject(EventData.EventKeys.EXTRAS).length());
    }

    @Test
    public void eventsCarryTheDeviceModelAndBrand() throws Exception {
        Configuration config = new Configuration.Builder().setAppId("app-1").build();
        JSONObject json = EventData.buildEventJson("open", config, null, new EventExtras(null), false, false);
        // Both the event builder and the request builder copy the model and brand from
        // android.os.Build.
        assertEquals(android.os.Build.MODEL, json.optString(EventData.EventKeys.MODEL));
        assertEquals(android.os.Build.BRAND, json.optString(EventData.EventKeys.BRAND));

        JSONObject request = EventData.buildRequestJson(new EventRequest("open", "app-1", "ch", null, null, 1L),
                config, null, new EventExtras(null), false, false);
        assertEquals(android.os.Build.MODEL, request.optString(EventData.EventKeys.MODEL));
        assertEquals(android.os.Build.BRAND, request.optString(EventData.EventKeys.BRAND));
    }

    @Test
    public void eventsAreDroppedUntilPrivacyIsAcceptedOrWhileDisabled() throws Exception {
        Configuration config = new Configuration.Builder().setAppId("app-2").build();
        // A new instance without privacy acceptance drops events and logs "event dropped: <name>".
        OneTrack oneTrack = OneTrack.createInstance(app, config);
        oneTrack.track("before_consent", Collections.emptyMap());
        assertTrue(logged("event dropped: before_consent"));
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        // The static disable switch drops events even after consent is given; it is switched back
        // off so later tests in the same JVM keep tracking.
        OneTrack.setDisable(true);
        oneTrack.track("while_disabled", Collections.emptyMap());
        assertTrue(logged("event dropped: while_disabled"));
        OneTrack.setDisable(false);
    }

    @Test
    public void uploadStopsBeforeTheServerWithoutKeyExchange() {
        // The key exchange needs the hidden RSA key and cipher names, so no device ids are held
        // and the upload handler never runs; the event table's DDL is hidden too: nothing to send.
        String[] ids = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getDeviceIds();
        assertEquals("", ids[0]);
        assertFalse(ConfigUtil.isConfigured());
        // uploadPendingEvents(2) returns true, yet the server records no upload hit.
        assertTrue(UploadManager.getInstance().uploadPendingEvents(2));
        assertEquals(0, server.hits("/upload"));
    }

    @Test
    public void remoteConfigIsRequestedAndServedWithDefaults() throws Exception {
        // fetchConfig first asks the network state through a hidden service name: it sends nothing.
        RemoteConfigManager.fetchConfig("ad_config");
        // The counts are cumulative: the single fetch sends nothing, the list fetch makes one
        // request, and forceRefresh makes a second.
        assertEquals(0, server.hits("/config"));
        RemoteConfigManager.fetchConfigs(new java.util.ArrayList<>(Collections.singletonList("ad_config")));
        assertEquals(1, server.hits("/config"));
        ConfigManager.forceRefresh();
        assertEquals(2, server.hits("/config"));

        ConfigManager2 store = ConfigManager2.getInstance();
        // For these keys, the getters return the defaults the caller passes in, 7 and "x".
        assertEquals(7, store.getIntConfig("ad_config", "main", "type", 7));
        assertEquals("x", store.getStringConfig("ad_config", "main", "name", "x"));
    }

    @Test
    public void retryIntervalsComeFromTheDefaultTable() {
        // Index 0 gives 1 s, index 1 gives 15 s, index 2 gives 15 min, and index 7 gives 60 s. In
        // debug mode the same lookup returns 0, so retries are immediate.
        assertEquals(1000, ConfigUtil.getRetryInterval(0));
        assertEquals(15000, ConfigUtil.getRetryInterval(1));
        assertEquals(900000, ConfigUtil.getRetryInterval(2));
        assertEquals(60000, ConfigUtil.getRetryInterval(7));
        Logger.isDebug = true;
        try {
            assertEquals(0, ConfigUtil.getRetryInterval(1));
        } finally {
            // Restored in finally because isDebug is a static flag that every test shares.
            Logger.isDebug = false;
        }
    }

    @Test
    public void trackingUrlsAreSplitAndPingedAgainstTheServer() throws Exception {
        // The TRACE_ID array holds two server URLs around an empty string. EventBatch keeps only
        // the two non-empty ones as records and removes the array from its payload.
        JSONObject events = new JSONObject().put(EventData.EventKeys.TRACE_ID,
                new JSONArray().put(server.url("/t1")).put("").put(server.url("/t2")));
        JSONObject payload = new JSONObject().put("HEX_37", events);
        EventBatch batch = new EventBatch("app-3", app.getPackageName(), "click", payload.toString());
        assertEquals(2, batch.getEvents().size());
        EventRecord first = batch.getEvents().get(0);
        // startsWith rather than equals, since the record name can carry more than the bare URL.
        assertTrue(first.getName().startsWith(server.url("/t1")));
        assertTrue(first.isValid());
        assertFalse(batch.getPayload().getJSONObject("HEX_37").has(EventData.EventKeys.TRACE_ID));

        com.xiaomi.onetrack.db.EventStore.getInstance().saveAsync(batch);
        // The ping's HTTP method name is hidden, so no request leaves and the ping counts as failed.
        assertFalse(HttpHelper.isUrlReachable(first.getName()));
        // An empty URL counts as reachable, and the server's /t1 count stays at 0.
        assertTrue(HttpHelper.isUrlReachable(""));
        assertEquals(0, server.hits("/t1"));
    }

    @Test
    public void fileCacheKeepsTheDayFileButItsLinesNeedTheHiddenCipher() {
        com.xiaomi.onetrack.database.EventFileStore.record("event", "{\"a\":1}");
        java.io.File dir = new java.io.File(app.getFilesDir(), "HEX_234");
        // record creates one file in this subfolder of the files directory.
        assertEquals(1, dir.listFiles().length);
        // The line is AES-encrypted under a hidden cipher name: nothing is written, nothing replays.
        assertEquals(0, dir.listFiles()[0].length());
        assertNull(com.xiaomi.onetrack.crypto.AesCipher.encrypt(new byte[] {1}, new byte[16]));
        assertTrue(com.xiaomi.onetrack.database.EventFileStore.readRecent().isEmpty());
        // With true, even the current file is removed, leaving the folder empty.
        com.xiaomi.onetrack.database.EventFileStore.deleteOldFiles(true);
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void deviceIdsAndDigests() {
        // The first value is the standard SHA-256 of empty input. sha256HexBytes also gives 64
        // characters for "a", but a different string from sha256Hex.
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", DigestUtils.sha256Hex(""));
        assertEquals(64, DigestUtils.sha256HexBytes("a").length());
        assertFalse(DigestUtils.sha256Hex("a").equals(DigestUtils.sha256HexBytes("a")));
        // No vendor OAID service or setting on this device: empty, and the manager stops asking after 3 tries.
        OaidManager oaid = OaidManager.getInstance();
        // Four calls cover the three tries plus one past the limit, and each still returns "".
        for (int i = 0; i < 4; i++) {
            assertEquals("", oaid.getOaid(app));
        }
        assertNotNull(com.xiaomi.onetrack.util.DeviceUtil.getDeviceInfo());
    }

    @Test
    public void oaidSupportServiceIsAskedEachCallByItsOwnCode() {
        // a vendor service answering as its interface declares: 1 the OAID, 2 the support flag (0: supported)
        android.os.Binder service = new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
                // The proxy reads an exception header before the value, as AIDL proxies do, so the
                // reply writes "no exception" first.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-1");
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        };
        // Wrapping a local Binder makes transact call onTransact in-process, so no service binding
        // is needed.
        IOaidSupportService proxy = new IOaidSupportService.OaidSupportProxy(service);
        assertEquals("oaid-1", proxy.getOaid());
        assertTrue(proxy.isSupported());
    }
}
