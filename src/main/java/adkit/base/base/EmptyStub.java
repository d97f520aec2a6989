/*
 * Routes an ad request to the agent for its type: load, open and close each switch on the
 * tracker's ad type and call the matching agent of the AbstractAdAgent that AdCoreBridge returns
 * at that moment. A type with no case reports an error on the tracker and disposes it. Splash is
 * routed differently: load calls the splash agent's showAD, open calls its checkAD, and close
 * calls closeAD with no tracker. In open, only banner, splash and msg receive the FeeItem.
 */
package adkit.base.base;

import app.ad.agent.core.util.Logger2;
import app.ad.core.agent.AbstractAdAgent;
import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.AdCoreBridge;
import app.ad.core.agent.FeeItem;

/**
 * The ad adapter's dispatcher: hands each request to the agent of its format (the adapter's agent fields).
 */
public class EmptyStub {
    private static final String TAG = "AdDispatcher";
    private static final EmptyStub instance = new EmptyStub();

    public static EmptyStub getInstance() {
        return instance;
    }

    private static AbstractAdAgent agent() {
        // The agent is looked up on every call rather than kept, so the dispatcher always uses
        // whatever agent AdCoreBridge holds right now.
        return AdCoreBridge.getInstance().getAgent();
    }

    public void load(ActivityTracker tracker) {
        AbstractAdAgent a = agent();
        switch (tracker.getAdType()) {
            case AdCoreBridge.TYPE_BANNER:
                a.baseBannerAgent.loadAD(tracker);
                break;
            case AdCoreBridge.TYPE_VIDEO:
                a.baseRewardVideoAgent.loadAD(tracker);
                break;
            case AdCoreBridge.TYPE_INTERSTITIAL:
                a.baseIntersitialAgent.loadAD(tracker);
                break;
            case AdCoreBridge.TYPE_SPLASH:
                // For splash, loading means showing, so the splash agent's showAD is called here.
                a.baseSplashAgent.showAD(tracker);
                break;
            case AdCoreBridge.TYPE_MSG:
                a.baseMsgAgent.loadAD(tracker);
                break;
            default:
                unknown(tracker);
        }
    }

    public void open(ActivityTracker tracker, FeeItem item) {
        AbstractAdAgent a = agent();
        switch (tracker.getAdType()) {
            case AdCoreBridge.TYPE_BANNER:
                a.baseBannerAgent.showAD(tracker, item);
                break;
            case AdCoreBridge.TYPE_VIDEO:
                a.baseRewardVideoAgent.showAD(tracker);
                break;
            case AdCoreBridge.TYPE_INTERSTITIAL:
                a.baseIntersitialAgent.showAD(tracker);
                break;
            case AdCoreBridge.TYPE_SPLASH:
                // Opening a splash only runs checkAD with the item; the video and interstitial
                // agents show without the item.
                a.baseSplashAgent.checkAD(tracker, item);
                break;
            case AdCoreBridge.TYPE_MSG:
                a.baseMsgAgent.showAD(tracker, item);
                break;
            default:
                unknown(tracker);
        }
    }

    public void close(ActivityTracker tracker) {
        AbstractAdAgent a = agent();
        switch (tracker.getAdType()) {
            case AdCoreBridge.TYPE_BANNER:
                a.baseBannerAgent.closeAD(tracker);
                break;
            case AdCoreBridge.TYPE_VIDEO:
                a.baseRewardVideoAgent.closeAD(tracker);
                break;
            case AdCoreBridge.TYPE_INTERSTITIAL:
                a.baseIntersitialAgent.closeAD(tracker);
                break;
            case AdCoreBridge.TYPE_SPLASH:
                // The splash agent's close takes no tracker.
                a.baseSplashAgent.closeAD();
                break;
            case AdCoreBridge.TYPE_MSG:
                a.baseMsgAgent.closeAD(tracker);
                break;
            default:
                unknown(tracker);
        }
    }

    public void clearTimeOut(ActivityTracker tracker) {
        // Only the banner agent's timeout is cleared, keyed by the tracker's ad id, whatever type
        // the tracker has.
        agent().baseBannerAgent.clearTimeOut(tracker.getAdId());
    }

    public void destroy(ActivityTracker tracker) {
        // A null tracker is ignored; otherwise destroying is the same as closing by type.
        if (tracker != null) {
            close(tracker);
        }
    }

    public void openSplash(ActivityTracker tracker, String posId) {
        // This overload has no splash route and ends the tracker the same way an unmatched type
        // does.
        unknown(tracker);
    }

    public void openSplash(String appId, String posId, String loopTime, String timeout) {
        // Only logs the position id; nothing is loaded.
        Logger2.logError(TAG, "no splash agent for " + posId);
    }

    /** Starts the mediation SDK with the app id the source names. */
    public void loadSource(final String source) {
        // The source is passed as a lambda that returns it, with an anonymous InitAgent.EmptyStub
        // that overrides nothing.
        agent().baseInitAgent.loadSource(() -> source, new app.ad.core.base.InitAgent.EmptyStub() {
        });
    }

    private static void unknown(ActivityTracker tracker) {
        // The error is reported first and the tracker is disposed after it, which ends the
        // request; the message names the unmatched type.
        tracker.reportError("", "no agent for ad type " + tracker.getAdType());
        tracker.dispose();
    }
}
