/*
 * Runs a repeating tick on AppContextProvider's handler: postCountDown cancels any running ticker,
 * then posts a new one that runs tick and re-posts itself every period, and dismissFinished
 * removes it.
 */
package adsdk.core.base.impl.module.helper;

import adsdk.core.base.impl.module.utils.AppContextProvider;

// The splash countdown: runs a tick after a delay, then once each period, until dismissFinished().
public class AppBootstrap {
    private Runnable ticker;

    public void postCountDown(final long delay, final long period, final Runnable tick) {
        // Cancelling first keeps at most one ticker alive; otherwise the old runnable would keep
        // re-posting itself with no reference left to remove it.
        dismissFinished();
        ticker = new Runnable() {
            @Override
            public void run() {
                tick.run();
                // The next run is posted after the tick, so with delay 0 and period 1000 ticks
                // come at about 0, 1000 and 2000 ms, each later by the time tick takes.
                AppContextProvider.getHandler().postDelayed(this, period);
            }
        };
        AppContextProvider.getHandler().postDelayed(ticker, delay);
    }

    public void dismissFinished() {
        if (ticker != null) {
            AppContextProvider.getHandler().removeCallbacks(ticker);
            ticker = null;
        }
    }
}
