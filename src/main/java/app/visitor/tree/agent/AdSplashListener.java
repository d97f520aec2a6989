package app.visitor.tree.agent;

// The listener a visitor node loads an ad for.
public interface AdSplashListener {
}
