package ads.core.agent.mediation;

/**
 * What the interstitial agent needs of an ad request (implemented by app.ad.core.agent.ActivityTracker).
 */
public interface ActivityTracker {
    int getId();

    String getSlotId();

    void reportFail(String step, String msg, String code, String detail);

    void reportLoadError(String step, String msg, String code, String detail);

    void recordLoad();

    void notifyLoaded();

    void recordShow();

    void recordClick();

    void onCompleted();

    void stopTimer();

    Runnable getReleaseTask();
}
