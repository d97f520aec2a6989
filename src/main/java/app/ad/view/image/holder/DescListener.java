/*
 * Maps layout child ids to part names for the media renderer; of these, only the desc and media
 * parts are among those the view base makes clickable.
 */
package app.ad.view.image.holder;

import android.view.View;

import app.ad.view.image.AdBinder;

/** The view binder as the media renderer names it. */
public class DescListener extends AdBinder {
    public DescListener(View view) {
        super(view);
    }

    public void setDescriptionId(int id) {
        bind(id, "desc");
    }

    public void setLayoutId(int id) {
        bind(id, "layout");
    }

    public void setAdStyleId(int id) {
        bind(id, "style");
    }

    public void setMediaId(int id) {
        bind(id, "media");
    }

    public void setCloseId(int id) {
        bind(id, "close");
    }
}
