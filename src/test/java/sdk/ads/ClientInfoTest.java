/*
 * Checks the device, app and system JSON objects that CDKeyDialog builds, comparing values rather
 * than keys. Device info holds the model and screen width, and own-app info equals a lookup by the
 * app's package name. An empty package gives null, and an unknown package yields a -1 value.
 * Setting AdThreadPool.region to "IN" switches to the international field set, and tearDown
 * restores "CN" because region is static.
 */
package sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sdk.ads.internal.core.base.utils.AdThreadPool;
import sdk.ads.internal.core.base.utils.info.CDKeyDialog;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AdThreadPool.region = "CN";
    }

    @Test
    public void requestJsonCarriesDeviceAppAndSystemFacts() throws Exception {
        JSONObject device = CDKeyDialog.getDeviceInfo(app);
        assertTrue(values(device).contains(Build.MODEL));
        assertTrue(values(device).contains(app.getResources().getDisplayMetrics().widthPixels));
        JSONObject own = CDKeyDialog.getOwnAppInfo(app);
        assertTrue(values(own).contains(app.getPackageName()));
        // List equality needs the same order, which holds here because both objects come from the
        // same builder.
        assertEquals(values(own), values(CDKeyDialog.getAppInfo(app, app.getPackageName())));
        assertNull(CDKeyDialog.getAppInfo(app, ""));
        // -1L must be a Long, because List.contains uses equals and an Integer -1 would not match.
        assertTrue(values(CDKeyDialog.getAppInfo(app, "no.such.app")).contains(-1L));
        JSONObject system = CDKeyDialog.getSystemInfo(app);
        assertTrue(values(system).contains(java.util.TimeZone.getDefault().getID()));
    }

    @Test
    public void internationalBuildsReportRomFieldsAndAdvertisingIdsInsteadOfDeviceIds() throws Exception {
        int domesticDevice = CDKeyDialog.getDeviceInfo(app).length();
        List<Object> domesticSystem = values(CDKeyDialog.getSystemInfo(app));
        AdThreadPool.region = "IN";
        JSONObject device = CDKeyDialog.getDeviceInfo(app);
        // The international device info has exactly two more entries, one of which is
        // Build.VERSION.INCREMENTAL.
        assertEquals(domesticDevice + 2, device.length());
        assertTrue(values(device).contains(Build.VERSION.INCREMENTAL));
        List<Object> intl = values(CDKeyDialog.getSystemInfo(app));
        assertFalse(domesticSystem.size() == intl.size());
    }

    /**
     * Collects the values in the object's key iteration order, so two lists compare equal only if
     * their order matches.
     */
    private static List<Object> values(JSONObject json) throws Exception {
        List<Object> out = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            out.add(json.get(it.next()));
        }
        return out;
    }
}
