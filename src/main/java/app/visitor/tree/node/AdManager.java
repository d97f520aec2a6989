/*
 * Declares abstract ad loading with an AdSplashListener, plus a ready flag that defaults to false.
 */
package app.visitor.tree.node;

import app.visitor.tree.agent.AdSplashListener;

public abstract class AdManager {
    public interface Callback {}

    public abstract void loadAd(AdSplashListener url, Callback stub);

    public boolean ready;
}
