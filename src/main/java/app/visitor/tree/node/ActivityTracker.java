/*
 * Declares abstract hooks for refreshing, syncing with a host, recording four-string events and
 * binding a ReporterBase.
 */
package app.visitor.tree.node;

import app.visitor.tree.agent.AgentHost;
import app.ad.agent.ReporterBase;

public abstract class ActivityTracker extends EmptyStub {
    public abstract void refresh();
    public abstract void sync(AgentHost host);
    public abstract void record(String last, String event, String kind, String msg);
    public abstract void bindTracker(AgentHost host, ReporterBase parent);
    /**
     * Defaults to null until a caller or subclass assigns it.
     */
    public AdManager url;

}
