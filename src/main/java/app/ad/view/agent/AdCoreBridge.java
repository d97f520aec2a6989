package app.ad.view.agent;

import java.util.ArrayList;
import java.util.List;

import app.ad.embed.agent.MainHandler;
import app.ad.view.image.CDKeyDialog;

/**
 * The native ad requests under way (the game's ad registry) and their content (the native ad manager's data).
 */
public class AdCoreBridge {
    private static final AdCoreBridge instance = new AdCoreBridge();

    public static AdCoreBridge getInstance() {
        return instance;
    }

    public ActivityTracker findTracker(int id) {
        app.ad.core.agent.ActivityTracker tracker = app.ad.core.agent.AdCoreBridge.getInstance().findTracker(id);
        return tracker instanceof ActivityTracker ? (ActivityTracker) tracker : null;
    }

    /** The native requests whose params name the event (its group of ads). */
    public List<ActivityTracker> getList(String event) {
        List<ActivityTracker> list = new ArrayList<>();
        for (String name : app.ad.core.agent.AdCoreBridge.getInstance().getPositionNames()) {
            app.ad.core.agent.ActivityTracker tracker = app.ad.core.agent.AdCoreBridge.getInstance().findTracker(name);
            if (tracker instanceof ActivityTracker && ((ActivityTracker) tracker).getParams().containsValue(event)) {
                list.add((ActivityTracker) tracker);
            }
        }
        return list;
    }

    /** Where the request's ad shows. */
    public AdFee getLoader(ActivityTracker tracker) {
        return tracker.fee;
    }

    /** The request's content, from the native ad manager's data. */
    public CDKeyDialog getRequester(ActivityTracker tracker) {
        Object data = MainHandler.getInstance().getNativeData(tracker.getId());
        return data instanceof CDKeyDialog ? (CDKeyDialog) data : null;
    }
}
