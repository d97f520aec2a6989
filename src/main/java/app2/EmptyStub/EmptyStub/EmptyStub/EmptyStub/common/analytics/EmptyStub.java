/*
 * Builds custom analytics actions and passes them to one shared Analytics instance for tracking.
 * track and trackAd both go through buildAction, which records the caller's values and the time
 * elapsed since startTime, then appends common app parameters through addCommonParams. dispatch
 * then queues the event on a background executor. The static initializer creates the Analytics
 * instance and turns dispatch on. setEnabled can switch it off later, and dispatch drops events
 * while it is off.
 */
package app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.AdThreadPool;
import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppContextProvider;

public final class EmptyStub {
    /**
     * Gate read by dispatch; it is true from class load until setEnabled changes it.
     */
    public static boolean executor;
    public static Analytics url;

    public static void track(String param1, String param2, String param3, long startTime, String param5) {
        Context context = AppContextProvider.getContext();
        Action action = buildAction(param1, "", startTime, context, param2, param3, "", param5);
        dispatch(Base64DecryptUtils.decrypt(new byte[]{}, 102), action);
    }

    public static Analytics getAnalytics() {
        return url;
    }

    /**
     * Picks the GUID id type when AdThreadPool reports enabled, otherwise the default type.
     */
    public static LogEvent.IdType getIdType() {
        return AdThreadPool.isEnabled() ? LogEvent.IdType.TYPE_GUID : LogEvent.IdType.TYPE_DEFAULT;
    }

    /**
     * Adds the package name, app version code and channel, plus two key-value pairs built from
     * constant arguments, to the given action.
     */
    public static void addCommonParams(Context context, Action action) {
        String packageName = context.getPackageName();
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 249), packageName).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        int versionCode = app2.sdk.core.internal.common.util.device.EmptyStub.getAppVersionCode(context);
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 158), versionCode);
        String channel = AppContextProvider.getChannel();
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 132), channel).addParam(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 47));
    }

    static {
        EmptyStub.executor = true;
        (url = Analytics.getInstance(AppContextProvider.getContext())).setDebugOn(AppContextProvider.isDebug());
    }

    public static LogEvent.IdType idType() {
        return getIdType();
    }

    /**
     * elapsed is taken when the action is built, so a startTime 1500 ms ago gives 1500, and a
     * startTime in the future gives a negative value.
     */
    public static Action buildAction(String param1, String param2, long startTime, Context context, String param6, String param7, String param8, String param9) {
        long elapsed = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction().addParam(Base64DecryptUtils.decrypt(new byte[]{}, 194), param6).addParam(HexDecryptUtils.decrypt(new byte[]{}, 240), param1).addParam(HexDecryptUtils.decrypt(new byte[]{}, 145), param2).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 227), elapsed).addParam(HexDecryptUtils.decrypt(new byte[]{}, 24), param7).addParam(HexDecryptUtils.decrypt(new byte[]{}, 117), param8).addParam(HexDecryptUtils.decrypt(new byte[]{}, 126), param9);
        addCommonParams(context, action);
        return action;
    }

    public static void dispatch(String trackerName, Action action) {
        // When tracking is disabled, the method returns before any check or log.
        if (!(EmptyStub.executor)) {
            return;
        }
        // A null action or an empty tracker name is logged and dropped instead of queued.
        if ((action != null) && (!(TextUtils.isEmpty(trackerName)))) {
            // Tracking runs off the caller's thread
            app.core.common.base.shared.util.CDKeyDialog.executor.execute(new app2.sdk.core.base.common.util.task.EmptyStub(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 200)) {
                @Override
                public void execute() throws Exception {
                    // The tracker and id type are resolved when the task runs, so a change in
                    // AdThreadPool state between queueing and running affects the event.
                    Tracker tracker = EmptyStub.getAnalytics().getTracker(trackerName);
                    LogEvent.IdType type = EmptyStub.idType();
                    tracker.track(HexDecryptUtils.decrypt(new byte[]{}, 140), action, type);
                }
            });
        } else {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        }
    }

    /**
     * adInfo must be non-null; its first asset URL and id fill the two slots that track leaves as
     * empty strings.
     */
    public static void trackAd(String param1, BaseAdInfo adInfo, String param3, String param4, long startTime, String param7) {
        Context context = AppContextProvider.getContext();
        Action action = buildAction(param1, adInfo.getFirstAssetUrl(), startTime, context, param3, param4, String.valueOf(adInfo.getId()), param7);
        dispatch(HexDecryptUtils.decrypt(new byte[]{}, 177), action);
    }

    public static void setEnabled(boolean enabled) {
        executor = enabled;
    }
}
