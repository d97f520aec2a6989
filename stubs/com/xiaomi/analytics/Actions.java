// Stand-in for the xiaomi analytics SDK's event factory (a small replacement).
package com.xiaomi.analytics;

public class Actions {
    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String action) {
        return new AdAction(null, action);
    }

    public static AdAction newAdAction(String eventId, String action) {
        return new AdAction(eventId, action);
    }
}
