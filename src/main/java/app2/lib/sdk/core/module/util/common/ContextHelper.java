/*
 * Returns the app's version name as read by the device EmptyStub helper for the given context.
 */
package app2.lib.sdk.core.module.util.common;

import android.content.Context;

import app2.sdk.core.internal.common.util.device.EmptyStub;

// The app's version name.
public final class ContextHelper {
    public static String getInfo(Context context) {
        return EmptyStub.getAppVersionName(context);
    }
}
