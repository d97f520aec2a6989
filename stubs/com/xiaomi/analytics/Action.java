// Stand-in for the xiaomi analytics SDK's event (a small replacement): its parameters, chainable.
package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    public final Map<String, Object> params = new LinkedHashMap<>();

    public Action addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, long value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
