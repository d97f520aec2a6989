// Stand-in for the xiaomi analytics SDK's tracker (a small replacement): writes each event to the log
// (tag "Analytics") and keeps the last lines.
package com.xiaomi.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    public static final List<String> tracked = new ArrayList<>();
    public final String name;

    public Tracker(String name) {
        this.name = name;
    }

    public void track(String key, Action action, LogEvent.IdType idType) {
        log(name + " " + key + " " + idType + " " + action);
    }

    public void track(String key, AdAction action) {
        log(name + " " + key + " " + action.action + " " + action);
    }

    private static synchronized void log(String line) {
        tracked.add(line);
        Log.i("Analytics", line);
    }
}
