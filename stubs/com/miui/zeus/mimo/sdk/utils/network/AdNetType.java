// Stand-in for the mimo ad SDK's allowed-network mask: bit 0 wifi, 1 2G, 2 3G, 3 4G.
package com.miui.zeus.mimo.sdk.utils.network;

public class AdNetType {
    public static boolean isWifiAllowed(int type) { return (type & 1) != 0; }
    public static boolean is2GAllowed(int type) { return (type & 2) != 0; }
    public static boolean is3GAllowed(int type) { return (type & 4) != 0; }
    public static boolean is4GAllowed(int type) { return (type & 8) != 0; }
}
