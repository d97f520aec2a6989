package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

// Stand-in for the mediation SDK's start (not rebuilt): succeeds for an app id, fails without one.
public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            listener.onFailed(-1);
        } else {
            listener.onSuccess();
        }
    }
}
