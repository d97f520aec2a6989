package adsdk.internal.core.common.ui.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.ad.agent.core.util.Logger2;

/** Reports the events of one ad format's ads (the format's config key names it) to the log. */
public class AgentHolder<T> {
    public final Context context;
    public final String configKey;

    public AgentHolder(Context context, String configKey) {
        this.context = context;
        this.configKey = configKey;
    }

    public void report(AdEvent event, T adInfo) {
        Logger2.logEvent(configKey, event.value() + " " + adInfo);
    }
}
