/*
 * Builds an EventData from raw strings. The content is parsed into the JSON payload, the creation
 * time is the current clock, and the type is looked up in ConfigManager2 for this event name and
 * category, passing 1 as the fallback. Failures are logged and swallowed, so a PendingEvent always
 * constructs even if some fields stay unset.
 */
package com.xiaomi.onetrack.pending;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigManager2;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

public class PendingEvent extends EventData {

    private static final String TAG = null;

    public PendingEvent(String eventName, String appId, String category, String content) {
        try {
            setEventName(eventName);
            setCategory(category);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            // If content is not valid JSON or is null, construction stops here. Payload stays null
            // and type stays 0, so isValid returns false.
            setPayload(new JSONObject(content));
            setType(ConfigManager2.getInstance().getIntConfig(eventName, category,
                    Base64DecryptUtils.decrypt(new byte[]{}, 119), 1));
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    HexDecryptUtils.decrypt(new byte[]{}, 228) + e.toString());
        }
    }
}
