// Stand-in for the xiaomi analytics SDK's ad event (a small replacement): an event with its action name.
package com.xiaomi.analytics;

public class AdAction extends Action {
    public final String eventId;
    public final String action;

    public AdAction(String eventId, String action) {
        this.eventId = eventId;
        this.action = action;
    }
}
