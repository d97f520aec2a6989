/*
 * Tests SocialManager, which holds sign-in agents by platform id: platform 1 comes from the asset
 * config, and SharingAgent is added as platform 2 only for the share test. Answers reach the game
 * as log lines under the "Unity" tag, read with lastUnity, or with waitUnity when the answer comes
 * later. Before each test the main looper is drained and the logs are cleared. After it
 * SharingAgent is removed and platform 1 is logged out, so sign-in state never carries into the
 * next test.
 */
package com.np.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kbt.bs.LocalSignInAgent;
import com.kbt.bs.SRSE;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import app.sdk.callback.CDKeyDialog;
import app.sdk.callback.ResultCallback;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest extends GameTest {
    private final SharingAgent sharing = new SharingAgent();

    // A second platform (2) that records what it is asked to share.
    static class SharingAgent extends LocalSignInAgent {
        HashMap<String, String> shared;

        @Override
        public int getPlatformId() {
            return 2;
        }

        @Override
        public void queryOrder(HashMap<String, String> params, ResultCallback callback) {
            // The share path ends up here, so the captured params show what share handed on.
            shared = params;
            callback.onResult(new CDKeyDialog(params));
        }
    }

    @Before
    public void reset() {
        // Work left on the main looper by setup runs first, so its messages are cleared too.
        idle();
        ShadowLog.clear();
    }

    @After
    public void restore() {
        SocialManager.getAgents(SocialManager.getInstance()).remove(sharing);
        SocialManager.getInstance().getAgent(1).logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastUnity() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Returns the latest message to the game, or null if none has been sent.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static String waitUnity(int count) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, running the main looper each pass, until count
        // messages exist; it then returns the last one whether or not the count was reached.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("Unity").size() < count; i++) {
            Thread.sleep(20);
            idle();
        }
        return lastUnity();
    }

    @Test
    public void agentComesFromTheAssetConfig() {
        SRSE agent = SocialManager.getInstance().getAgent(1);
        assertTrue(agent instanceof LocalSignInAgent);
        assertTrue(SocialManager.getInstance().isInited(1));
        // Platform 3 has no agent, and the activity reports platform 4 as unsupported.
        assertNull(SocialManager.getInstance().getAgent(3));
        assertTrue(activity.isSupportSocialAgent(1));
        assertFalse(activity.isSupportSocialAgent(4));
    }

    @Test
    public void loginAndUserInfoReachTheGame() throws Exception {
        activity.getUserInfo(1);
        idle();
        // Asking for user info before sign-in gives the failure answer.
        assertEquals("HEX_159.B64_204: HEX_96", lastUnity());

        activity.login(3);
        idle();
        // Logging in on a platform without an agent gives a different answer from a good login.
        assertEquals("B64_189.B64_64: B64_255", lastUnity());
        activity.login(1);
        idle();
        assertEquals("B64_189.B64_64: HEX_34", lastUnity());
        assertTrue(SocialManager.getInstance().isLogined(1));

        activity.getUserInfo(1);
        idle();
        String info = lastUnity();
        assertTrue(info.startsWith("HEX_159.B64_204: ") && info.endsWith("HEX_93"));
        // The user JSON sits between the fixed prefix and suffix; its openId is the package name
        // plus ".1".
        JSONObject user = new JSONObject(info.substring("HEX_159.B64_204: ".length(), info.length() - "HEX_93".length()));
        assertEquals("com.qzf.jjjhdj.mig.1", user.getString("openId"));

        activity.loginAndGetUserInfo(2);
        idle();
        // Platform 2 has no agent in this test, so this gives the same failure as asking before
        // sign-in.
        assertEquals("HEX_159.B64_204: HEX_96", lastUnity());
        activity.loginAndGetUserInfo(1);
        idle();
        assertTrue(lastUnity().contains("\"openId\":\"com.qzf.jjjhdj.mig.1\""));

        int sent = ShadowLog.getLogsForTag("Unity").size();
        activity.closeAccount();
        // Closing the account finishes later, so the loop waits until platform 1 is logged out
        // before asking again.
        for (int i = 0; i < 250 && SocialManager.getInstance().isLogined(1); i++) {
            Thread.sleep(20);
            idle();
        }
        activity.getUserInfo(1);
        assertEquals("HEX_159.B64_204: HEX_96", waitUnity(sent + 1));
    }

    @Test
    public void agentAnswersAreReturnedOrHandedOnToTheGame() {
        SocialManager social = SocialManager.getInstance();
        // Called directly, getUserInfo returns null instead of sending a failure to the game.
        assertNull(social.getUserInfo(1)); // no one signed in
        social.login(1, 2);
        idle();
        assertEquals("B64_189.B64_64: HEX_34", lastUnity());
        assertEquals("com.qzf.jjjhdj.mig.1", social.getUserInfo(1).get("openId"));
        assertEquals("1", social.getLoginResult(1).get("platform"));
        social.updateUserInfo(1, 0);
        idle();
        assertTrue(lastUnity().contains("\"openId\":\"com.qzf.jjjhdj.mig.1\""));
        // The request's answer is sent to the game as its own message.
        social.askPeopleForSomething(5, new String[]{"lives"}, "Help", "Send lives", 1);
        idle();
        assertEquals("B64_19.HEX_186: HEX_14", lastUnity());
    }

    @Test
    public void shareAndWxCustomerReachTheAgent() throws Exception {
        SocialManager.getAgents(SocialManager.getInstance()).add(sharing);
        // Sharing finishes later, so the loop waits until the agent has recorded the params; the
        // title passes through unchanged.
        activity.share("{\"B64_19\":\"pic\",\"HEX_14\":\"2\",\"title\":\"hi\"}");
        for (int i = 0; i < 250 && sharing.shared == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("hi", sharing.shared.get("title"));

        sharing.shared = null;
        HashMap<String, String> noPlatform = new HashMap<>();
        noPlatform.put("HEX_14", "2");
        // This map lacks the first key that the JSON above carries, and nothing reaches the agent.
        SocialManager.getInstance().share(noPlatform);
        idle();
        assertNull(sharing.shared);

        activity.openWxCustomer("https://work.example/kf", "corp1");
        idle();
        assertEquals("B64_235.HEX_56: B64_200", lastUnity());
    }

    @Test
    public void launchPageOpensTheStorePageFromTheApplication() {
        // Platform 3 opens a store page from the application, not an activity, so the Intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        SocialManager.getInstance().launchPage(3, "100", "com.example.game");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("B64_255com.example.game", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void wxAppidListenersAreToldOnce() {
        final StringBuilder told = new StringBuilder();
        // A fresh manager keeps this test's listeners apart from the shared instance.
        SocialManager manager = new SocialManager();
        manager.registerWxConfigCallback(appid -> told.append(appid).append(';'));
        manager.setWxAppid("wx1");
        manager.setWxAppid("wx2");
        manager.registerWxConfigCallback(appid -> told.append(appid).append('!'));
        // The first listener hears both appids; the one registered later is called once, right
        // away, with the current appid "wx2".
        assertEquals("wx1;wx2!", told.toString());
    }
}
