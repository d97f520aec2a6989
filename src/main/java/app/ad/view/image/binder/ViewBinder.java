/*
 * Maps layout child ids to the part names the splash renderer uses; the view base later finds the
 * cta, media, desc and button parts and makes them clickable.
 */
package app.ad.view.image.binder;

import android.view.View;

import app.ad.view.image.AdBinder;

/** The view binder as the splash renderer names it. */
public class ViewBinder extends AdBinder {
    public ViewBinder(View view) {
        super(view);
    }

    public void setButtonId(int id) {
        bind(id, "button");
    }

    public void setDescId(int id) {
        bind(id, "desc");
    }

    public void setTitleId(int id) {
        bind(id, "title");
    }

    public void setMediaId(int id) {
        bind(id, "media");
    }

    public void setCtaId(int id) {
        bind(id, "cta");
    }
}
