/*
 * Immutable value object holding one event's name, app id, channel, two identity strings and a
 * timestamp. The constructor sets every field once and the getters return them unchanged.
 */
package com.xiaomi.onetrack.api;

// One event request made by the caller.
public class EventRequest {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String identityA;
    private final String identityB;
    /**
     * The timestamp is kept exactly as the caller passed it. The class neither sets it nor checks
     * it.
     */
    private final long timestamp;

    public EventRequest(String eventName, String appId, String channel, String identityA, String identityB,
            long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.identityA = identityA;
        this.identityB = identityB;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getIdentityA() {
        return identityA;
    }

    public String getIdentityB() {
        return identityB;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
