package app.ad.view.image;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Which child view of a native ad layout plays which part (title, description, media, cta, close...); the view
 * base makes the bound cta, media and description views clickable.
 */
public class AdBinder {
    public final View view;
    public final SparseArray<String> parts = new SparseArray<>();

    public AdBinder(View view) {
        this.view = view;
    }

    protected void bind(int id, String part) {
        parts.put(id, part);
    }

    /** The bound views of the given parts. */
    public List<View> find(String... wanted) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            for (String part : wanted) {
                View child = view.findViewById(parts.keyAt(i));
                if (part.equals(parts.valueAt(i)) && child != null) {
                    found.add(child);
                }
            }
        }
        return found;
    }

    public static class AdItem extends AdBinder {
        public AdItem(View view) {
            super(view);
        }

        public void setCtaId(int id) {
            bind(id, "cta");
        }

        public void setCloseId(int id) {
            bind(id, "close");
        }

        public void setMediaId(int id) {
            bind(id, "media");
        }

        public void setDescId(int id) {
            bind(id, "desc");
        }

        public void setTitleId(int id) {
            bind(id, "title");
        }
    }
}
