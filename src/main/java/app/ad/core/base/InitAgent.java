package app.ad.core.base;

import ads.mediation.mediation.AdManager;
import app.ad.core.agent.AdSplashListener;

/**
 * Starts the mediation SDK; {@code url} is true once it is ready.
 */
public class InitAgent extends BaseAgent {
    public boolean url;

    public interface EmptyStub {
        default void onInit(boolean ready) {
        }
    }

    public void loadSource(AdSplashListener listener, final EmptyStub callback) {
        AdManager.getInstance().init(listener.getSource(), () -> {
            url = AdManager.getInstance().isReady();
            callback.onInit(url);
        });
    }
}
