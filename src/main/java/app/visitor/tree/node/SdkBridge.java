/*
 * Declares a tracking lifecycle whose five operations each take an AgentHost; subclasses supply
 * every behavior.
 */
package app.visitor.tree.node;

import app.visitor.tree.agent.AgentHost;

/**
 * Inherits update(int) from EmptyStub without overriding it.
 */
public abstract class SdkBridge extends EmptyStub {
    public abstract void initTracker(AgentHost agent);
    public abstract void startTracking(AgentHost agent);
    public abstract void stopTracking(AgentHost agent);
    public abstract void pauseTracking(AgentHost agent);
    public abstract void resumeTracking(AgentHost agent);
}
