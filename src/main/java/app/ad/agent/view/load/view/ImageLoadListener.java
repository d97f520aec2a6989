package app.ad.agent.view.load.view;

/** Told when a native ad's image has loaded or failed. */
public interface ImageLoadListener extends app.ad.agent.core.image.loader.ImageCallback {
}
