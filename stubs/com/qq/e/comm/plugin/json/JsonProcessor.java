// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the JSON pre-processor; it hands the JSON on unchanged.
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public class JsonProcessor {
    private static final JsonProcessor INSTANCE = new JsonProcessor();

    public static JsonProcessor getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }

    public JSONObject process(JSONObject json) {
        return json;
    }
}
