/*
 * Holds one lazily created instance that filters incoming events. An event whose id equals one
 * fixed name bumps counters in PrefsStore. It is then passed to the executor only when the url
 * list holds that same id. Until setUrls and setExecutor have stored values, matching events are
 * only counted.
 */
package app.cache.store2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.ad.agent.core.util.Logger2;
import app.cache.core.base.util.PrefsStore;
import app.cache.store2.impl.EventDispatcher;

public class AdLoader {
    public static AdLoader force;
    public EventDispatcher.Entry executor;
    public ArrayList<String> url;

    public static AdLoader getInstance() {
        if (force == null) {
            // Created on the first call and reused after that.
            force = new AdLoader();
        }
        return force;
    }

    public void setUrls(ArrayList<String> urls) {
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 209) + urls);
        // A null or empty list is ignored, so the earlier list stays. A valid list is stored by
        // reference.
        if (urls != null && urls.size() > 0) {
            this.url = urls;
        }
    }

    public void setExecutor(EventDispatcher.Entry executor) {
        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 54) + executor);
        // A null executor leaves the previous one in place.
        if (executor != null) {
            this.executor = executor;
        }
    }

    public final void countEvent(HashMap<String, String> params) {
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 173) + params);
        // The parameter's value becomes the key suffix. If it is missing, string concatenation
        // gives the suffix "null".
        String count = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 8));
        int total = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 191) + count, 0);
        // The value read plus one is written back, so a stored 4 becomes 5. A missing key reads as
        // 0 and is written as 1.
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 131) + count, total + 1);
    }

    // Counts a matching event and passes it on to the executor when its id is registered.
    public void handleEvent(String eventId, HashMap<String, String> params) {
        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 146) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 99) + params);
        // Putting the constant first means a null eventId just fails the check. A null params map
        // skips both counting and forwarding.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 184).equals(eventId) && params != null) {
            countEvent(params);
            countIfValid(params);

            // contains uses equals, so the list must include this exact id for the event to be
            // forwarded.
            if (url != null && url.contains(eventId)) {
                if (executor != null) {
                    executor.handle(eventId, params);
                }
            }
        }
    }

    /**
     * Increments a per-ad-code counter only when the result parameter holds a value that counts.
     */
    public final void countIfValid(HashMap<String, String> params) {
        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 210) + params);
        String adCode = params.get(HexDecryptUtils.decrypt(new byte[]{}, 50));
        String result = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        // isEmpty covers both null and "". A result equal to the fixed excluded value is not
        // counted either.
        if (TextUtils.isEmpty(result) || HexDecryptUtils.decrypt(new byte[]{}, 172).equals(result)) {
            return;
        }
        // A missing ad code gives the suffix "null". Otherwise this follows the same read-plus-one
        // pattern as countEvent.
        int value = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 220) + adCode, 0);
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 162) + adCode, value + 1);
    }
}
