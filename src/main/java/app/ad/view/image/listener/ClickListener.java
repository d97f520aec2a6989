package app.ad.view.image.listener;

/** Told of clicks on a native ad's content. */
public interface ClickListener {
}
