/*
 * Watches the stream of app events through one shared instance and reports fixed event keys when
 * usage patterns cross thresholds. onEvent raises the call counters, runs a burst check over
 * recent call times and fires counter milestones through reportStartup. For valid names it then
 * marks a slot in a 16-entry ring as state 2, while bufferEvent marks slots as state 1, so
 * failCount tracks how many state-2 entries the ring holds. onRateEvent separately counts valid
 * events per 60 s window. Every report goes through reportEvent. Only the ring updates are
 * synchronized, on slotState; the counters and the timestamps list are not.
 */
package app.ad.agent;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.app.report.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ad.core.agent.ad.BaseTracker;
import app.sdk.core.base.launch.LogUtils;
import app.ad.core.core.agent.StatTracker;

/**
 * 事件统计：按调用次数上报里程碑，并检测短时间内的高频事件。
 */
public class AppBootstrap extends BaseTracker {
    /**
     * Single shared instance returned by getInstance, so all callers update the same counters,
     * ring and timestamps.
     */
    public static final AppBootstrap INSTANCE = new AppBootstrap();
    private static final int TASK_SLOTS = 16; // size of the ring of recent event states
    /**
     * Each slot holds 0 after a reset, 1 when written by bufferEvent or 2 when written by onEvent;
     * every write advances slotIndex and wraps modulo TASK_SLOTS.
     */
    public final int[] slotState = new int[TASK_SLOTS];

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    public int slotIndex; // number of events written into the ring
    public int windowCount;
    public long force; // start of the current rate window
    /**
     * failCount stays equal to the number of state-2 slots in the ring, kept in step by
     * bufferEvent and onEvent; lastAdView counts onEvent calls whose type equals one fixed key.
     */
    public int failCount, lastAdView;
    public int callCount;

    private static final int TASK_THRESHOLD = 6; // state-2 entries in the ring that trigger a report

    /**
     * Holds at most nine call times from DeviceInfo.getElapsedRealtime, oldest first.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * Reports milestones of the call counter (20/30/40/50) and of the
     * matched-event counter (10/20/30).
     */
    public void reportStartup() {
        String eventKey;

        // Milestones match exact values and the counters only grow, so each key is reported once
        // per instance, for example on the 20th onEvent call.
        switch (callCount) {
            case 20:
                eventKey = HexDecryptUtils.decrypt(new byte[]{}, 239);
                report(eventKey);
                break;
            case 30:
                eventKey = HexDecryptUtils.decrypt(new byte[]{}, 119);
                report(eventKey);
                break;
            case 40:
                eventKey = Base64DecryptUtils.decrypt(new byte[]{}, 173);
                report(eventKey);
                break;
            case 50:
                eventKey = HexDecryptUtils.decrypt(new byte[]{}, 139);
                report(eventKey);
                break;
        }
        switch (lastAdView) {
            case 10:
                eventKey = HexDecryptUtils.decrypt(new byte[]{},
                        155);
                report(eventKey);
                break;
            case 20:
                eventKey = HexDecryptUtils.decrypt(new byte[]{},
                        240);
                report(eventKey);
                break;
            case 30:
                eventKey = Base64DecryptUtils.decrypt(new byte[]{}, 197);
                report(eventKey);
                break;
        }
    }


    /**
     * Returns false for null or empty names and for names whose lower-cased form contains any of
     * three fixed substrings; the ring and rate updates skip such names.
     */
    public final boolean isValidEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        String lowerCase = eventName.toLowerCase();
        return !lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 125))
                && !lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 69))
                && !lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 88));
    }


    /**
     * Sends a fixed event key and writes a log report; onEvent calls it once the ring holds
     * TASK_THRESHOLD state-2 entries.
     */
    public final void reportThrottled() {
        report(Base64DecryptUtils.decrypt(new byte[]{}, 98));
        LogUtils.report(HexDecryptUtils.decrypt(new byte[]{}, 166),
                Base64DecryptUtils.decrypt(new byte[]{}, 49));
    }

    /**
     * Writes a valid event into the ring of recent events as state 1.
     *
     * @param eventName
     */
    public void bufferEvent(String eventName) {
        if (!isValidEvent(eventName)) {
            return;
        }

        synchronized (slotState) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{
                    (byte) 0x6a, (byte) 0x2b, (byte) 0x43,
                    (byte) 0x4f, (byte) 0x35, (byte) 0x35,
                    (byte) 0x50, (byte) 0x38, (byte) 0x6a,
                    (byte) 0x74, (byte) 0x32, (byte) 0x31,
                    (byte) 0x32, (byte) 0x71, (byte) 0x32,
                    (byte) 0x4e, (byte) 0x72, (byte) 0x59,
                    (byte) 0x33, (byte) 0x75, (byte) 0x67,
                    (byte) 0x75, (byte) 0x75, (byte) 0x49,
                    (byte) 0x34, (byte) 0x36, (byte) 0x4c,
                    (byte) 0x4d, (byte) 0x71, (byte) 0x50,
                    (byte) 0x75, (byte) 0x54, (byte) 0x2f,
                    (byte) 0x49, (byte) 0x76, (byte) 0x49,
                    (byte) 0x70, (byte) 0x39, (byte) 0x4b,
                    (byte) 0x38, (byte) 0x79, (byte) 0x4c,
                    (byte) 0x75, (byte) 0x62, (byte) 0x70,
                    (byte) 0x6f, (byte) 0x59, (byte) 0x3d,
                    (byte) 0x0a
            }, 226) + slotIndex + Base64DecryptUtils.decrypt(new byte[]{}, 0) + failCount);
            // Example: slotIndex 17 lands in slot 1. Overwriting a state-2 slot with 1 drops it
            // from failCount, so the count keeps matching the state-2 entries present.
            int slot = slotIndex % TASK_SLOTS;
            if (slotState[slot] == 2) failCount--;

            slotState[slotIndex % TASK_SLOTS] = 1;
            slotIndex++;
        }
    }


    /**
     * eventType must be non-null, because equals is called on it before isValidEvent runs.
     */
    public void onEvent(String eventType) {
        callCount++;
        if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
            lastAdView++;
        }
        // keeps the times of the last nine calls; reports when they came too close together
        if (timestamps.size() >= 9) {
            // With nine stored times, the oldest one spans ten calls including this one; if that
            // span is at most 180 ms the list is cleared and a burst is reported, otherwise the
            // window slides by one entry.
            if (timestamps.size() == 9) {
                long intervalTime = DeviceInfo.getElapsedRealtime() - timestamps.get(0);
                if (intervalTime <= 180) {
                    timestamps.clear();
                    report(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                } else {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }

        // Runs after the counters move, so the call that reaches a milestone reports it, and it
        // runs for invalid names too.
        reportStartup();


        if (!isValidEvent(eventType)) {
            return;
        }

        synchronized (slotState) {
            LogUtils.log(HexDecryptUtils.decrypt(new byte[]{},
                    221), Base64DecryptUtils.decrypt(new byte[]{}, 201) + slotIndex
                    + Base64DecryptUtils.decrypt(new byte[]{}, 171) + failCount);
            int slot = slotIndex % TASK_SLOTS;
            // Only a slot that is not already 2 raises failCount, so rewriting a state-2 slot
            // leaves the count unchanged.
            if (slotState[slot] != 2) failCount++;

            slotState[slotIndex % TASK_SLOTS] = 2;
            slotIndex++;

            LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 192) + slotIndex
                    + Base64DecryptUtils.decrypt(new byte[]{}, 187) + failCount);

            // Example: six onEvent calls with no bufferEvent between them fill six slots with 2,
            // failCount reaches 6, a report is sent and the ring starts over.
            if (failCount >= TASK_THRESHOLD) {
                reportThrottled();
                // reset the ring
                slotIndex = 0;
                failCount = 0;
                // Copying a fresh zero array sets every slot back to state 0.
                System.arraycopy(new int[TASK_SLOTS], 0, slotState, 0, TASK_SLOTS);
            }
        }
    }

    /**
     * Counts valid events per 60 s window; more than 100 in one window is
     * reported and starts a new window.
     *
     * @param eventType 事件名
     */
    public void onRateEvent(String eventType) {
        if (!isValidEvent(eventType)) {
            return;
        }

        String slotVector = HexDecryptUtils.decrypt(new byte[]{}, 35) + windowCount
                + Base64DecryptUtils.decrypt(new byte[]{}, 235) + force;
        LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 97), slotVector);
        long elapsed = DeviceInfo.getElapsedRealtime() - force;
        // A negative elapsed means force is ahead of the clock; in both cases a new window starts
        // at the current time.
        if (elapsed > 60_000L || elapsed < 0L) {
            force = DeviceInfo.getElapsedRealtime();
            windowCount = 0;
        }
        windowCount++;

        // Example: the 101st valid event within one window makes windowCount 101, which sends a
        // report and restarts counting from zero.
        if (windowCount > 100) {
            force = DeviceInfo.getElapsedRealtime();
            windowCount = 0;
            reportRateLimited();
        }
    }

    /**
     * Sends a fixed key and a log report when one rate window exceeds 100 events.
     */
    public final void reportRateLimited() {
        report(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        LogUtils.report(HexDecryptUtils.decrypt(new byte[]{}, 124),
                Base64DecryptUtils.decrypt(new byte[]{}, 220));
    }


    public void report(String abEventId) {
        reportEvent(abEventId, null);
    }

    /**
     * Sends the event to StatTracker, using the params variant when abParams is non-null, then to
     * EventReporter with the params copied into an Object-valued map (empty when null). Only the
     * EventReporter step is inside the try, so its exceptions are dropped while StatTracker
     * exceptions propagate.
     */
    public void reportEvent(String abEventId, Map<String, String> abParams) {

        if (abParams != null) {
            StatTracker.trackWithParams(abEventId, abParams);
        } else {
            StatTracker.track(abEventId);
        }
        try {
            Map<String, Object> mapParams = new HashMap<>();
            if (abParams != null) {
                mapParams.putAll(abParams);
            }
            EventReporter.reportEventMap(abEventId, mapParams);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }


    /**
     * Reports abParams under one fixed event key, then writes a log report.
     */
    public void reportWithParams(Map<String, String> abParams) {
        reportEvent(Base64DecryptUtils.decrypt(new byte[]{},
                54), abParams);
        LogUtils.report(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                HexDecryptUtils.decrypt(new byte[]{},
                175));

    }


}
