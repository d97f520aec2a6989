package sdk.ads.internal.core.base.utils;

import java.util.UUID;

// One session id per process run.
public class SdkState {
    private static final String sessionId = UUID.randomUUID().toString();

    public static String getSessionId() {
        return sessionId;
    }
}
