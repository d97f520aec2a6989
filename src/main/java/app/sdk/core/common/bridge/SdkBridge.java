/*
 * Static helpers that send analytics events through EventReporter and fetch a URL in the
 * background. reportEvent and putAndReport route every event through reportEventInternal, which
 * copies the parameters, logs and forwards them. reportLevel keeps the highest level seen and the
 * time of its first accepted call in shared static fields, then reports level events with an
 * elapsed-time parameter derived from that start time. request runs an HTTP call on a pool thread
 * and hands the body, or an empty string on a non-200 code, to a Callback.
 */
package app.sdk.core.common.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.util.TaskRunner;
import app.sdk.core.util.http.HttpClient;
import app.sdk.core.util.http.HttpResponse;
import app.sdk.core.util.tools.AdLogger;
import app.ad.agent.core.util.Logger2;
import app.cache.core.base.util.PrefsStore;

public final class SdkBridge {
    public static long startTime = 0;
    public static int lastLevel = -1;

    public static void reportEvent(String event, Map<String, String> params) {
        reportEventInternal(event, params, false);
    }

    public static void reportEventInternal(String event, Map<String, String> params, boolean force) {
        // The copy separates the reported map from the caller's, so later edits by the caller do
        // not change it; a null params yields an empty map.
        Map<String, String> copy = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                copy.put(key, params.get(key));
            }
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 165) + event);

        EventReporter.reportEventMap(event, copy);


    }

    /**
     * Only a level strictly above the last one passes. lastLevel starts at -1, so the first call
     * with 0 or more is accepted, while repeats and lower levels are ignored.
     */
    public static void reportLevel(int level) {
        if (level > lastLevel) {
            lastLevel = level;

            // The clock starts at the first accepted level and is never reset here, so all later
            // elapsed times count from that moment.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }

            // Levels other than 1, 2 and 3 leave the event empty, which skips all reporting below
            // even though lastLevel was still raised.
            String event = "";
            switch (lastLevel) {
                case 1:
                    event = Base64DecryptUtils.decrypt(new byte[]{}, 150);
                    break;
                case 2:
                    event = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                    break;
                case 3:
                    event = Base64DecryptUtils.decrypt(new byte[]{}, 8);
                    break;
            }
            if (event.length() > 0) {
                ArrayMap<String, String> params = new ArrayMap<>(1);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), Build.CPU_ABI);

                // 耗时按 100ms 取整，上限 10 分钟，负值记为 -1
                long guoNeiZong = System.currentTimeMillis() - startTime;
                // Ten minutes in milliseconds, 600000, caps the reported duration.
                long fanWei = 1000L * 60 * 10;
                if (guoNeiZong > fanWei) {
                    guoNeiZong = fanWei;
                }
                if (guoNeiZong < 0) {
                    guoNeiZong = -1;
                }
                // Rounds down to whole 100 ms, so 12345 becomes 12300. The cap and the -1 marker
                // are kept as they are: 700000 reports 600000, and a clock that moved backwards
                // reports -1.
                if (guoNeiZong < fanWei && guoNeiZong >= 0) {
                    guoNeiZong = guoNeiZong / 100;
                    guoNeiZong *= 100;
                }
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 28), String.valueOf(guoNeiZong));

                // For one particular event, an extra event is sent first with the same parameters.
                if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
                    reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 173), params);
                }
                //统计等级用事假
                reportEvent(event, params);

                //只需统计一次
                if (TextUtils.equals(event, Base64DecryptUtils.decrypt(new byte[]{}, 223))
                        &&
                        PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 45), 0) == 0) {
                    // Runs only while the stored preference reads 0; it carries the AdLogger count
                    // and writes 1 to a preference before sending.
                    Map<String, String> m = new HashMap<>();
                    m.put(HexDecryptUtils.decrypt(new byte[]{}, 20), AdLogger.getInstance().getCount() + "");
                    PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 249), 1);

                    reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 64), m);
                }
            }
        }
    }

    /**
     * Uses the event name as both the single parameter key and its value.
     */
    public static void report(String event) {
        putAndReport(event, event);
    }


    public static long getStartTime() {
        return startTime;
    }

    /**
     * Returns at once; the callback runs later on a pool thread, not on the caller's thread.
     */
    public static void request(final String url, final Callback callback) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 109) + url);
        TaskRunner.Pool.get().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpClient().send(url, "");
                // Any code other than 200 is treated as failure and gives the callback an empty
                // string.
                if (response.getCode() == 200) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 31) + response.getBody());
                    // A null callback is allowed; the response is then only logged.
                    Callback cb = callback;
                    if (cb != null) {
                        cb.onResult(response.getBody());
                    }
                } else {
                    Callback cb = callback;
                    if (cb != null) {
                        cb.onResult("");
                    }
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 115));
                }
            }
        });
    }

    public interface Callback {
        void onResult(String content);
    }

    public static void putAndReport(String key, String value) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put(key, value);
        reportEvent(key, params);
    }

}
