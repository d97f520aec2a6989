/*
 * Holds seven string fields and an int code for one report and serializes them to a JSON string.
 * The constructor fills valueA, valueE, valueF and valueG, and setValues fills the rest, so toJson
 * should run after both or it writes a code of 0 and leaves out the unset strings.
 */
package app.ad.agent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据对象：组装上报参数并序列化为 JSON。
 */
public class ReportPayload {
    public String valueA;
    public String valueB;
    public String valueC;
    public String valueD;
    public String valueE;
    public String valueF;
    public String valueG;
    public int code;

    public ReportPayload(String valueA, String valueE, String valueF, String valueG) {
        this.valueA = valueA;
        this.valueE = valueE;
        this.valueF = valueF;
        this.valueG = valueG;
    }

    /**
     * Parameters arrive in the order B, D, C, so callers pass valueD second and valueC third.
     */
    public void setValues(String valueB, String valueD, String valueC, int code) {
        this.valueB = valueB;
        this.valueD = valueD;
        this.valueC = valueC;
        this.code = code;

    }

    public String getValueE() {
        return valueE;
    }

    /**
     * Writes each field under its own fixed key; on Android a null value removes the key, so unset
     * strings are omitted. On JSONException it prints the stack trace and returns an empty string
     * instead of partial JSON.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 86), code);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 219), valueB);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 95), valueD);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 177), valueC);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), valueA);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 235), valueE);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 35), valueF);
            json.put(HexDecryptUtils.decrypt(new byte[]{},
                    215), valueG);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
