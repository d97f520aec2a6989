/*
 * Holds one cached row: its key, sample rate, creation time, payload string and optional JSON
 * config, as filled in by RecordLoader. toString joins the fields with labelled separators for
 * logging, and config prints as null when the row had no extra JSON.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DataRecord {
    public String key;
    public long sampleRate;
    public long createTime;
    public String data;
    public JSONObject config;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 57) +
                key + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 118) +
                sampleRate +
                HexDecryptUtils.decrypt(new byte[]{}, 184) +
                createTime +
                HexDecryptUtils.decrypt(new byte[]{}, 5) +
                data + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 11) +
                config + '\'' +
                '}';
    }


}
