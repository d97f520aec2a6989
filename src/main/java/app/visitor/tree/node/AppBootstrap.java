/*
 * Declares three operations on an AgentHost (attach, detach and release), all left to subclasses;
 * it adds no state.
 */
package app.visitor.tree.node;

import app.visitor.tree.agent.AgentHost;

public abstract class AppBootstrap extends EmptyStub {
    public abstract void attach(AgentHost agent);
    public abstract void detach(AgentHost agent);
    public abstract void release(AgentHost agent);
}
