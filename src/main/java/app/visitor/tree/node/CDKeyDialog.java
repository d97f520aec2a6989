/*
 * Declares show, hide and bind operations on an AgentHost, all left abstract for subclasses.
 */
package app.visitor.tree.node;

import app.visitor.tree.agent.AgentHost;
import app.ad.agent.ReporterBase;

public abstract class CDKeyDialog extends EmptyStub {
    public abstract void hide(AgentHost host);
    public abstract void show(AgentHost host);
    public abstract void bind(AgentHost host, ReporterBase inst);
}
