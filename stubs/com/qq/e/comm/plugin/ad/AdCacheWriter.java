// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): records ads dropped from a load, with the reason, and logs them on flush.
package com.qq.e.comm.plugin.ad;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdCacheWriter {
    private final List<String> entries = new ArrayList<>();

    public void add(String id, int reason) {
        entries.add(id + ":" + reason);
    }

    public void flush() {
        if (!entries.isEmpty()) {
            Log.i("AdCacheWriter", "dropped " + entries);
            entries.clear();
        }
    }
}
