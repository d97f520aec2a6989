/*
 * Holds one shared listener list that popups join through register, which locks on the registry
 * object.
 */
package app2.ad.sdk.core.internal.monitor;

import java.util.ArrayList;
import java.util.List;

// The popups that listen for "dismiss now".
public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final List<ResultListener> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ResultListener listener) {
        listeners.add(listener);
    }
}
