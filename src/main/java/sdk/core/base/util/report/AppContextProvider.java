package sdk.core.base.util.report;

import app.ad.agent.core.util.Logger2;

// Screen events: written to the log.
public class AppContextProvider {
    public static void track(String event, String value, boolean once) {
        Logger2.logInfo("Track", event + "=" + value + (once ? " (once)" : ""));
    }
}
