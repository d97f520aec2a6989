/*
 * Holds one random UUID session id for the process, created with the eagerly built singleton when
 * the class loads and unchanged after that.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

// One session id per process run.
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
