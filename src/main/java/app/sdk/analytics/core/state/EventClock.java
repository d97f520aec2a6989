package app.sdk.analytics.core.state;

// When the last event was recorded (ms, 0 = none yet).
public class EventClock {
    private static final EventClock instance = new EventClock();
    public long lastTime;

    public static EventClock getInstance() {
        return instance;
    }
}
