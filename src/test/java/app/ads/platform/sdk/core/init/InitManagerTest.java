/*
 * Checks that starting the application runs every initializer, some posted to the main thread and
 * others run on a background executor. The test idles the main looper for the posted ones, then
 * polls for the receivers and globals that the executor sets up. It also sends intents straight to
 * the registered debug receiver to show that it switches DebugSettings and the MiMo debug flag on
 * and off, and ignores other actions and a null context.
 */
package app.ads.platform.sdk.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.market.sdk.utils.AppGlobal;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;
import com.miui.zeus.mimo.sdk.MimoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ads.core.common.common.mediation.AdSdkContext;
import app.ads.platform.sdk.core.service.ServiceManager;
import app.ads.platform.sdk.core.service.ServiceReceiver;
import app.ads.platform.sdk.core.support.setup.Bootstrap;
import app.ads.platform.sdk.core.util.DebugSettings;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    /**
     * Registration happens on another thread, so this polls up to 100 times, 20 ms apart (about 2
     * s). It returns whatever list it has at the end, which may be empty.
     */
    private static List<BroadcastReceiver> receiversFor(Application app, String action) throws InterruptedException {
        List<BroadcastReceiver> found = shadowOf(app).getReceiversForIntent(new Intent(action));
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(20);
            found = shadowOf(app).getReceiversForIntent(new Intent(action));
        }
        return found;
    }

    @Test
    public void applicationStartRunsEveryInitializerOnItsThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Idling runs the initializers posted to the main thread, which set the application on
        // Bootstrap and LandingPageSDK and start the ServiceManager.
        shadowOf(Looper.getMainLooper()).idle();

        // delayed ones run on the main thread
        assertSame(app, Bootstrap.getApplication());
        assertSame(app, LandingPageSDK.getApplication());
        assertTrue(ServiceManager.getInstance().isStarted());
        // the others on the executor
        List<BroadcastReceiver> debug = receiversFor(app, Base64DecryptUtils.decrypt(new byte[]{}, 137));
        // Exactly one receiver is registered for the debug action, and it is the DebugReceiver.
        assertEquals(1, debug.size());
        assertTrue(debug.get(0) instanceof DebugReceiverInitializer.DebugReceiver);
        assertTrue(receiversFor(app, HexDecryptUtils.decrypt(new byte[]{}, 103)).get(0) instanceof ServiceReceiver);
        // AppGlobal is set on the executor, so this polls before the identity check.
        for (int i = 0; i < 100 && AppGlobal.getContext() != app; i++) {
            Thread.sleep(20);
        }
        assertSame(app, AppGlobal.getContext());
        assertSame(app, AdSdkContext.getSdkInstance().getApplication());
    }

    @Test
    public void debugReceiverTurnsDebugOnAndOffAndIgnoresOtherActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = receiversFor(app, HexDecryptUtils.decrypt(new byte[]{}, 241)).get(0);

        receiver.onReceive(app, new Intent(HexDecryptUtils.decrypt(new byte[]{}, 64)));
        assertTrue(DebugSettings.isEnabled());
        assertTrue(MimoSdk.isDebugOn());

        // An unknown action leaves the debug state as it was.
        receiver.onReceive(app, new Intent("other.action"));
        assertTrue(DebugSettings.isEnabled());

        receiver.onReceive(app, new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 196)));
        assertFalse(DebugSettings.isEnabled());
        assertFalse(MimoSdk.isDebugOn());
        // With a null context, even the enabling action is ignored, so debug stays off.
        receiver.onReceive(null, new Intent(HexDecryptUtils.decrypt(new byte[]{}, 64)));
        assertFalse(DebugSettings.isEnabled());
    }
}
