/*
 * Declares download control from prepare through cancel, including URL correction, with each
 * operation taking an AgentHost and implemented by subclasses.
 */
package app.visitor.tree.node;

import app.visitor.tree.agent.AgentHost;

public abstract class DownloadWorker extends EmptyStub {
    public abstract void prepare(AgentHost agent);
    public abstract void start(AgentHost agent);
    public abstract void pause(AgentHost agent);
    public abstract void resume(AgentHost agent);
    public abstract void correctUrl(AgentHost agent);
    public abstract void cancel(AgentHost agent);

}
