/*
 * Keeps one shared instance, created on first use, that maps long ids to a Bitmap and to a
 * reward-video interaction listener. This lets code that holds only an id look up both later.
 * Bitmaps sit in an insertion-ordered list that is searched by id and trimmed in batches.
 * Listeners sit in a hash map. Lookups for ids never stored return null.
 */
package app2.ad.mimo.internal.core.template.reward;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmptyStub {
    /**
     * Index 0 holds the oldest entry, which is the one addBitmap's trim drops first.
     */
    public List<BitmapEntry> executor = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> url = new HashMap<>();

    public static EmptyStub force;

    public class BitmapEntry {
        public long id;

        public Bitmap bitmap;

        public BitmapEntry(long id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }
    }

    public static EmptyStub getInstance() {
        if (force == null) {
            synchronized (EmptyStub.class) {
                force = new EmptyStub();
            }
        }
        return force;
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return url.get(id);
    }

    public Bitmap getBitmap(long id) {
        int index = indexOf(id);
        if (index < 0) {
            return null;
        }
        return executor.get(index).bitmap;
    }

    /**
     * Scans in order, skips null slots and returns the first matching position, or -1 when nothing
     * matches.
     */
    public final int indexOf(long id) {
        for (int i = 0; i < executor.size(); i++) {
            BitmapEntry PageConfig = executor.get(i);
            if (PageConfig != null && PageConfig.id == id) {
                return i;
            }
        }
        return -1;
    }

    public final void removeById(long id) {
        int index = indexOf(id);
        if (index >= 0) {
            executor.remove(index);
        }
    }

    public void addBitmap(long id, Bitmap bitmap) {
        // Removing first means re-adding an id replaces its bitmap and moves it to the newest end.
        removeById(id);
        executor.add(new BitmapEntry(id, bitmap));
        // Keep the cache bounded by dropping the oldest entries.
        if (executor.size() >= 20) {
            executor = new ArrayList<>(executor.subList(10, executor.size()));
        }
    }

    public void removeListener(long id) {
        this.url.remove(id);
    }

    public void putListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        this.url.put(id, listener);
    }
}
