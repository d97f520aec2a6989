package app.sdk.core.base.report.app;

import android.content.Context;

import java.util.HashMap;

import app.ad.agent.core.util.Logger2;

// The SDK's event report: written to the log.
public class AdThreadPool {
    public void report(Context context, String event, HashMap<String, String> params) {
        Logger2.logInfo("SdkReport", event + " " + params);
    }
}
