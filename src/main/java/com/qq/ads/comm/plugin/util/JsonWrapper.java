/*
 * Wraps an org.json JSONObject so values can be added in a chain without handling JSONException.
 * Every put returns this, and failures are printed and dropped instead of thrown. The wrapped
 * object sits in a public field and getJson returns that same instance, so changes made through
 * either one are shared.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    public JSONObject json;

    public JsonWrapper() {
        json = new JSONObject();
    }

    /**
     * Null, blank, one specific literal (compared after lowercasing) and unparseable text all give
     * an empty object, so json is never null after this constructor.
     */
    public JsonWrapper(String jsonString) {
        try {
            if (jsonString != null && !jsonString.trim().isEmpty() && !jsonString.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                json = new JSONObject(jsonString);
            } else {
                json = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    public JsonWrapper(JSONObject jsonObject) {
        // A non-null object is wrapped as is, not copied.
        json = jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * JSONObject rejects NaN and infinite doubles with JSONException, so such values are skipped.
     */
    public JsonWrapper put(String name, double value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String name, int value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String name, long value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Null values and empty names are ignored, so this method never removes an existing entry the
     * way JSONObject.put with null would.
     */
    public JsonWrapper put(String name, Object value) {
        try {
            if (!TextUtils.isEmpty(name) && value != null) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike the Object overload, an empty string value is also skipped, so empty strings never
     * reach the JSON.
     */
    public JsonWrapper put(String name, String value) {
        try {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
