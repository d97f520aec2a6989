package app.ad.view.image;

import android.view.View;

/** The view binder as the overlay renderer names it. */
public class AdViewBinder {
    public static class Builder extends AdBinder {
        public Builder(View view) {
            super(view);
        }

        public void setMediaViewId(int id) {
            bind(id, "media");
        }
    }
}
