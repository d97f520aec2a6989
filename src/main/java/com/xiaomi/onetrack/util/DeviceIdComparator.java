package com.xiaomi.onetrack.util;

import java.util.Comparator;

// Orders device ids so that their joined hash does not depend on slot order.
public class DeviceIdComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
