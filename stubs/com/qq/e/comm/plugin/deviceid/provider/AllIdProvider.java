// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): collects every device id it may read.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.plugin.device.DeviceIdType;

import java.util.EnumMap;
import java.util.Map;

public class AllIdProvider extends DeviceIdType.IdProvider {
    private final Map<DeviceIdType, String> ids = new EnumMap<>(DeviceIdType.class);

    public AllIdProvider() {
        super(DeviceIdType.ALLID);
    }

    public void collect(Context context, boolean refresh) {
        for (DeviceIdType type : new DeviceIdType[]{DeviceIdType.IMEI, DeviceIdType.ANDROIDID}) {
            if (refresh || !ids.containsKey(type)) {
                ids.put(type, type.getValue(context));
            }
        }
        Log.i("AllIdProvider", "ids " + ids);
    }
}
