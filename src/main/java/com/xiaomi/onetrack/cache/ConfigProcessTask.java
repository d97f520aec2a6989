/*
 * Walks the named entries of the given config and, for each one that passes its checks, sends a
 * delayed message carrying the name to RemoteConfigManager's handler. The name is then flagged in
 * RemoteConfigManager's cache flags, so later runs skip it.
 */
package com.xiaomi.onetrack.cache;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigProcessTask implements Runnable {
    public final JSONObject config;

    public ConfigProcessTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 48),
                Base64DecryptUtils.decrypt(new byte[]{}, 241));
        JSONArray list = config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // A null item yields an empty name and is skipped, so the code after the check below
            // only sees non-null items.
            String name = item == null ? "" : item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                    Base64DecryptUtils.decrypt(new byte[]{}, 208) + name);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            int threshold = item == null ? 0 : item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 113));
            int hits = ConfigManager2.getInstance().getEntryInt(name);
            boolean blocked = RemoteConfigManager.shouldSkipRequest(name);
            // Checking containsKey first keeps a missing key from unboxing a null Boolean.
            boolean cached = RemoteConfigManager.getCacheFlags().containsKey(name)
                    && RemoteConfigManager.getCacheFlags().get(name);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 156),
                    HexDecryptUtils.decrypt(new byte[]{}, 224) + hits
                    + HexDecryptUtils.decrypt(new byte[]{}, 225) + threshold
                    + Base64DecryptUtils.decrypt(new byte[]{}, 48) + blocked
                    + HexDecryptUtils.decrypt(new byte[]{}, 134) + cached);
            // Scheduling needs a positive threshold, a hit count below it, shouldSkipRequest true
            // and no existing flag. For example, threshold 5, hits 3, blocked true and not cached
            // schedules the message; with hits 5 it is skipped.
            if (threshold <= 0 || threshold <= hits || !blocked || cached) {
                continue;
            }
            Message message = Message.obtain();
            message.what = 0;
            message.obj = name;
            // 0x1b7740 = 1,800,000 ms, so the delay falls in [0, 1,800,000).
            long delay = (long) (Math.random() * 0x1b7740); // random delay, up to 30 minutes
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                    HexDecryptUtils.decrypt(new byte[]{}, 184) + delay + Base64DecryptUtils.decrypt(new byte[]{}, 82));
            RemoteConfigManager.getHandler().sendMessageDelayed(message, delay);
            // The flag is set after sending, so another pass with the same name does not queue a
            // second message.
            RemoteConfigManager.getCacheFlags().put(name, true);
        }
    }
}
