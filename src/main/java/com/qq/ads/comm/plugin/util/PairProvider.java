package com.qq.ads.comm.plugin.util;

import android.util.Pair;

// The pair of device values sent with reports: the real screen size.
public class PairProvider {
    public static Pair getPair() {
        return DeviceUtil2.getRealScreenSize();
    }
}
