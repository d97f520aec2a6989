package app.ad.view.context;

/**
 * A native ad request as the splash renderer names it; {@link #loadAd} asks again for an ad whose image failed.
 */
public abstract class AdContext extends app.ad.core.agent.ActivityTracker {
    public static class AdTypes {
        public static final String adType = app.ad.core.agent.AdCoreBridge.TYPE_MSG;
    }

    protected AdContext(String name, String adType, String slotId) {
        super(name, adType, slotId);
    }

    /** Opens the position again (a new request). */
    public static void loadAd(String name, String adType, String slot) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(app.sdk.bridge.SdkBridge.getInstance().getActivity(), name, 0, 0, 0, 0);
    }
}
