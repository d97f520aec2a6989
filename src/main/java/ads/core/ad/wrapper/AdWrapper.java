package ads.core.ad.wrapper;

/**
 * What the reward-video agent needs of an ad request (implemented by app.ad.core.agent.ActivityTracker).
 */
public interface AdWrapper {
    String getSlotId();

    int getAdId();

    void reportFailure(String step, String msg, String code, String detail);

    void reportLoadFailure(String step, String msg, String code, String detail);

    void markLoaded();

    void onLoadSuccess();

    void onShown();

    void onClick();

    void onClosed();

    void dispose();
}
