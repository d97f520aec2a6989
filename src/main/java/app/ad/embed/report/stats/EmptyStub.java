/*
 * Sends ad statistics through two static entry points. reportActivity adds a tracker's id,
 * timestamp and source to the shared BaseAdInfo map and passes the map to StatsSender under the
 * current ad id. reportDaily compares today's formatted date with a string kept in PrefsStore.
 * When they differ, it logs two stored counts, writes zero to two int preferences and saves the
 * new date.
 */
package app.ad.embed.report.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.ad.agent.core.AdManager;
import app.ad.agent.core.util.Logger2;
import app.cache.core.base.util.PrefsStore;
import app.ad.agent.core.util.StatsSender;
import app.ad.embed.agent.ActivityTracker;

public class EmptyStub {

    // Adds the tracker's values to the shared ad info map, logs it and sends it.
    public static void reportActivity(final ActivityTracker info) {
        // The map is static and shared, so these puts change it for every other user and remain
        // after sending, and a null map skips the whole report.
        HashMap params = BaseAdInfo.adInfoMap;
        if (params != null) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 26), info.getTrackId());
            // The timestamp goes in as decimal text, for example 1700 becomes "1700".
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), String.valueOf(info.getTimestamp()));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 150), info.getSource());
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 220) + params);
            StatsSender.send(AdManager.getInstance().getAdId(), Base64DecryptUtils.decrypt(new byte[]{}, 98), params);
        }
    }

    // On the first call of a new day, logs the stored counters, resets them and stores the date.
    public static void reportDaily() {
        SimpleDateFormat formatter = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 8));
        String currentDate = formatter.format(new Date());
        String lastDate = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 197), "");
        
        if (!currentDate.equals(lastDate)) {
            int clickCount = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), 0);
            int openCount = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 217), 0);
            // Counts missing from the store read as 0, so the summary then shows zeros.
            String summary = Base64DecryptUtils.decrypt(new byte[]{}, 93) + clickCount + Base64DecryptUtils.decrypt(new byte[]{}, 239) + openCount;
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 205), summary);
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 76), 0);
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 184), 0);
            // Formats a new Date instead of reusing currentDate, so if the day changes during this
            // block, the later date is the one saved.
            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 10), formatter.format(new Date()));
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 72));
        }
    }
}
