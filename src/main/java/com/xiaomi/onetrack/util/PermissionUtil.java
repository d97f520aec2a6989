/*
 * Checks whether the app holds READ_PHONE_STATE; canReadDeviceId runs the same check, so granting
 * that one permission satisfies both.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

// Runtime permission checks for the device id reads.
public class PermissionUtil {
    public static boolean canReadPhoneState(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadDeviceId(Context context) {
        return canReadPhoneState(context);
    }
}
