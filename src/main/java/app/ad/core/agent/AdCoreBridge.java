package app.ad.core.agent;

import android.content.Context;
import android.util.SparseArray;

import com.ad.adapter.AdAdapter;
import com.qzf.jjjhdj.mig.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's ad positions (res array {@code ad_positions}: "name|type|slot|bannerHeightDp|openLevel") and
 * the ad requests under way, with the shows counted per position and the hide flag.
 */
public class AdCoreBridge {
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_MSG = "msg";

    private static final AdCoreBridge instance = new AdCoreBridge();

    private final Map<String, String[]> positions = new HashMap<>();
    private final SparseArray<ActivityTracker> trackers = new SparseArray<>();
    private final Map<String, Integer> shows = new HashMap<>();
    private int showsDay;
    private final List<AbstractAdAgent> agents = new ArrayList<>();
    private ActivityTracker current;
    private int hideAdFlag;

    public static AdCoreBridge getInstance() {
        return instance;
    }

    /** The ad agents (one per ad network). */
    public synchronized List<AbstractAdAgent> getAgents() {
        if (agents.isEmpty()) {
            agents.add(new AdAdapter());
        }
        return agents;
    }

    public AbstractAdAgent getAgent() {
        return getAgents().get(0);
    }

    /** (Re)reads the ad positions. */
    public synchronized void loadConfig(Context context) {
        positions.clear();
        for (String line : context.getResources().getStringArray(R.array.ad_positions)) {
            String[] p = line.split("\\|");
            if (p.length == 5) {
                positions.put(p[0], p);
            }
        }
    }

    public synchronized String[] getPosition(String name) {
        return name == null ? null : positions.get(name);
    }

    public synchronized List<String> getPositionNames() {
        return new ArrayList<>(positions.keySet());
    }

    public synchronized boolean hasType(String type) {
        for (String[] p : positions.values()) {
            if (p[1].equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** A new request for the position, or null when the game names no known position. */
    public synchronized ActivityTracker newTracker(String name) {
        String[] p = getPosition(name);
        if (p == null) {
            return null;
        }
        ActivityTracker tracker = TYPE_MSG.equals(p[1]) ? new app.ad.embed.agent.ActivityTracker(name, p[1], p[2])
                : new ActivityTracker(name, p[1], p[2]);
        trackers.put(tracker.getId(), tracker);
        current = tracker;
        return tracker;
    }

    /** The position's loaded, not yet shown ad, else a new request (null when the game names no known position). */
    public synchronized ActivityTracker nextTracker(String name) {
        ActivityTracker found = findTracker(name);
        return found != null && found.isLoaded() && !found.isShown() ? found : newTracker(name);
    }

    /** The request under way for the position, if any. */
    public synchronized ActivityTracker findTracker(String name) {
        for (int i = trackers.size() - 1; i >= 0; i--) {
            if (trackers.valueAt(i).getName().equals(name)) {
                return trackers.valueAt(i);
            }
        }
        return null;
    }

    public synchronized ActivityTracker findTracker(int id) {
        return trackers.get(id);
    }

    /** The last request made. */
    public synchronized ActivityTracker getTracker() {
        return current;
    }

    public synchronized void remove(ActivityTracker tracker) {
        trackers.remove(tracker.getId());
        if (current == tracker) {
            current = null;
        }
    }

    public synchronized void countShow(int trackerId) {
        ActivityTracker tracker = trackers.get(trackerId);
        if (tracker != null) {
            countShow(tracker.getName());
        }
    }

    public synchronized void countShow(String name) {
        resetShowsIfNewDay();
        Integer n = shows.get(name);
        shows.put(name, n == null ? 1 : n + 1);
    }

    private void resetShowsIfNewDay() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        if (day != showsDay) {
            shows.clear();
            showsDay = day;
        }
    }

    public synchronized int getShowCount(String type) {
        resetShowsIfNewDay();
        int n = 0;
        for (Map.Entry<String, Integer> e : shows.entrySet()) {
            String[] p = positions.get(e.getKey());
            if (p != null && p[1].equals(type)) {
                n += e.getValue();
            }
        }
        return n;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    // ---- the game's ad calls (SdkBridge hands them here; any thread) ----

    /** Opens the position's ad over the activity on the main thread; an unknown or hidden position fails at once. */
    public void open(final android.app.Activity activity, final String name, int y, int w, int h, int position) {
        final ActivityTracker tracker = nextTracker(name);
        if (tracker == null || activity == null) {
            new ActivityTracker(name, "", "").reportError("", "no ad position " + name);
            return;
        }
        if (hideAdFlag == 1 && TYPE_BANNER.equals(tracker.getAdType())) {
            tracker.reportError("", "banners hidden");
            tracker.dispose();
            return;
        }
        final FeeItem item = new FeeItem(activity, y, w, h, position);
        activity.runOnUiThread(() -> getAgent().openAD(tracker, item));
    }

    public void close(android.app.Activity activity, String name) {
        final ActivityTracker tracker = findTracker(name);
        if (tracker != null && activity != null) {
            activity.runOnUiThread(() -> getAgent().closeAD(tracker));
        }
    }

    /** A banner is ready when its position is known; other ads once one has loaded. */
    public boolean isReady(String name) {
        String[] p = getPosition(name);
        if (p == null) {
            return false;
        }
        if (TYPE_BANNER.equals(p[1])) {
            return true;
        }
        ActivityTracker tracker = findTracker(name);
        return tracker != null && tracker.isLoaded() && !tracker.isShown();
    }

    public boolean isOpenInLevel(String name, int level) {
        String[] p = getPosition(name);
        return p != null && level >= Integer.parseInt(p[4]);
    }

    /** One setting of a position: type, slot, height or level ("" when unknown). */
    public String getPositionParam(String key, String name) {
        String[] p = getPosition(name);
        if (p == null) {
            return "";
        }
        switch (key) {
            case "type":
                return p[1];
            case "slot":
                return p[2];
            case "height":
                return p[3];
            case "level":
                return p[4];
            default:
                return "";
        }
    }

    public int getBannerHeight(Context context, String name) {
        String[] p = getPosition(name);
        return p == null || !TYPE_BANNER.equals(p[1]) ? 0
                : app.sdk.core.util.ui.DisplayUtils.dpToPx(context, Integer.parseInt(p[3]));
    }

    /** Reward videos the game may still open today. */
    public int getVideoLimitOpenNum(Context context) {
        return Math.max(0, context.getResources().getInteger(R.integer.ad_video_day_limit) - getShowCount(TYPE_VIDEO));
    }
}
