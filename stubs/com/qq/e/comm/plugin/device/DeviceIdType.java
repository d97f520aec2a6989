// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the device ids; each is read only where the system gives it without extra permission.
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

public enum DeviceIdType {
    IMEI, ANDROIDID, ALLID;

    public String getValue(Context context) {
        return getProvider().getValue(context);
    }

    public String getId(Context context) {
        return getValue(context);
    }

    public IdProvider getProvider() {
        return this == ALLID ? new AllIdProvider() : new IdProvider(this);
    }

    public static class IdProvider {
        private final DeviceIdType type;

        public IdProvider(DeviceIdType type) {
            this.type = type;
        }

        public String getValue(Context context) {
            return type == ANDROIDID ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        }
    }
}
