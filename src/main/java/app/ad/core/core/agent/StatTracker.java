package app.ad.core.core.agent;

import com.tp.analytics.AnalyticsFacade;

import java.util.HashMap;
import java.util.Map;

import app.router.AppContext;

/**
 * The ad event monitor's statistics: each event goes to the game-analytics SDK.
 */
public class StatTracker {
    public static void track(String eventId) {
        AnalyticsFacade.getInstance().event(AppContext.getAppContext(), eventId);
    }

    public static void trackWithParams(String eventId, Map<String, String> params) {
        AnalyticsFacade.getInstance().event(AppContext.getAppContext(), eventId, new HashMap<>(params));
    }
}
