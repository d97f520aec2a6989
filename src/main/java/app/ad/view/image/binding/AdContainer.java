/*
 * Maps layout child ids to part names for the positioned renderer; an id bound twice keeps only
 * its last part.
 */
package app.ad.view.image.binding;

import android.view.View;

import app.ad.view.image.AdBinder;

/** The view binder as the positioned renderer names it. */
public class AdContainer extends AdBinder {
    public AdContainer(View view) {
        super(view);
    }

    public void bindCloseView(int id) {
        bind(id, "close");
    }

    /**
     * The text layout registers as the title part, which the view base leaves unclickable.
     */
    public void bindTextLayout(int id) {
        bind(id, "title");
    }

    public void bindMediaView(int id) {
        bind(id, "media");
    }

    public void bindAdStyle(int id) {
        bind(id, "style");
    }

    public void bindCtaView(int id) {
        bind(id, "cta");
    }

    public void bindDescView(int id) {
        bind(id, "desc");
    }
}
