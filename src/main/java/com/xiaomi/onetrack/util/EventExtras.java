/*
 * Wraps one event's caller-supplied properties as a JSONObject; a null map gives an empty object,
 * so getExtras never returns null.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

import java.util.Map;

// The caller's own properties of one event.
public class EventExtras {
    private final JSONObject extras;

    public EventExtras(Map<String, Object> params) {
        extras = params == null ? new JSONObject() : new JSONObject(params);
    }

    public JSONObject getExtras() {
        return extras;
    }
}
