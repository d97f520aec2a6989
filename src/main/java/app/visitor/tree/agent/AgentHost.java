package app.visitor.tree.agent;

// The host a visitor node acts on.
public class AgentHost {
}
