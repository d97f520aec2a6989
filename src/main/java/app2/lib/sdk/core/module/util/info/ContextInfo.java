package app2.lib.sdk.core.module.util.info;

import android.content.Context;

import app2.sdk.core.internal.common.util.device.EmptyStub;

// The app's version code and the OS version.
public final class ContextInfo {
    public static int getIntInfo(Context context) {
        return EmptyStub.getAppVersionCode(context);
    }

    public static String getStringInfo(Context context) {
        return EmptyStub.getOsVersion(context);
    }
}
