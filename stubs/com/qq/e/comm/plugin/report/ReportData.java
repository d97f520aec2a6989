// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the extra values of a report, a JSON object.
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData extends JSONObject {
    @Override
    public ReportData put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public ReportData put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public ReportData put(String name, long value) {
        return put(name, (Object) value);
    }
}
