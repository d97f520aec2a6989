package app.ad.core.agent;

/**
 * Asks the agent to load its ad resources for a splash source.
 */
public interface AdSplashListener {
    String getSource();
}
