/*
 * Reports whether two system properties both have non-empty values, and supplies the device id by
 * delegating to DeviceIdReflector's reflectively loaded service.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.SystemPropertyUtil;

/**
 * Provide method to get a device id
 */
public class DeviceIdProvider extends DeviceIdProviderBase {

    public static boolean hasDeviceInfo() {
        return !TextUtils.isEmpty(
                SystemPropertyUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 13)))
                && !TextUtils.isEmpty(SystemPropertyUtil.get(
                Base64DecryptUtils.decrypt(new byte[]{}, 153)));
    }

    @Override
    public String getDeviceId(Context paramContext) {
        // Gives null when the reflective service or its method could not be loaded, or when the
        // call fails.
        return DeviceIdReflector.readDeviceId(paramContext);
    }
}
