package app.core.sdk.policy.stats;

import app.ad.agent.core.util.Logger2;

// Events of the agreement screen: written to the log.
public class EventReporter {
    public static void report(String event) {
        Logger2.logInfo("AgreementEvent", event);
    }
}
