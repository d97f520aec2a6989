package com.miui.zeus.mimo.sdk.utils.clientinfo;

// Stand-in for the mimo SDK's advertising-id helper (outside code, not rebuilt): d() the instance, c() the
// Google advertising id, which is not available without Google Play services (empty).
public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper instance = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return instance;
    }

    public String c() {
        return "";
    }
}
