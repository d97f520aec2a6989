package com.xiaomi.ad.common.device;

import android.content.Context;

// A source of one device id.
public abstract class DeviceIdProviderBase {
    public abstract String getDeviceId(Context context);
}
