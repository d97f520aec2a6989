package app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common;

// Whether analytics events carry the GUID id type.
public final class AdThreadPool {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
