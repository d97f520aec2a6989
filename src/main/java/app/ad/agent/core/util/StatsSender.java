/*
 * Adds the app id to a copy of the caller's parameters and sends the result as one analytics
 * event.
 */
package app.ad.agent.core.util;

import com.tp.analytics.AnalyticsFacade;

import java.util.HashMap;

import app.router.AppContext;

/** Sends an ad stats record to the game-analytics SDK. */
public class StatsSender {
    public static void send(String adId, String event, HashMap<String, String> params) {
        // The copy leaves the caller's map unchanged, and an appId key already in it is
        // overwritten; a null params throws here.
        HashMap<String, String> record = new HashMap<>(params);
        record.put("appId", adId);
        AnalyticsFacade.getInstance().event(AppContext.getAppContext(), event, record);
    }
}
