// Stand-in for the mimo ad SDK's network states.
package com.miui.zeus.mimo.sdk.utils.network;

public enum NetState {
    NONE, WIFI, MN2G, MN3G, MN4G
}
