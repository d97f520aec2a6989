/*
 * Fetches an IP, city and region from a remote HTTP service and keeps them in PrefsStore so later
 * reads need no network. getInstance lazily creates a shared instance whose getters read the
 * stored IP and city, while requestCity sends one request whose callback parses the JSON reply and
 * writes all three strings. The getters return an empty string until that callback has stored
 * data.
 */
package app.data.store.local.net;

import android.text.TextUtils;

import app.ad.agent.core.util.Logger2;
import app.data.store.local.http.HttpRequesterFactory;
import app.data.store.local.http.Response;
import app.data.store.local.http.callback.ResponseCallback;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class ResultListener {
    /**
     * Null until getInstance first runs; being public and static, any code can also replace it.
     */
    public static ResultListener executor;
    /**
     * Tag used by every log call in the response callback.
     */
    public static String cityTag = "NetIpCityUtils";

    public static ResultListener getInstance() {
        if (executor == null) {
            executor = new ResultListener();
        }

        return executor;
    }

    public String getCachedIp() {
        // Falls back to an empty string when nothing is saved, so callers must treat empty as
        // unknown.
        return PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 172), "");
    }

    public String getCachedCity() {
        return PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 248), "");
    }

    // Looks up the location only when nothing is stored yet
    public void requestCity() {
        // The empty default means an absent entry and a stored empty value both lead to a new
        // request.
        String localCity = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 193), "");
        if (TextUtils.isEmpty(localCity)) {
            HttpRequesterFactory HttpRequester = HttpRequesterFactory.getInstance();
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponse(Response response) {
                    // A null or empty body skips parsing and is only logged, leaving stored values
                    // unchanged.
                    if (!TextUtils.isEmpty(response.getBody())) {
                        try {
                            JSONObject object = new JSONObject(response.getBody());

                            // optString yields an empty string for a missing field, so such a
                            // field still gets written, as empty, overwriting any earlier value.
                            String ip = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 21));
                            String city = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 171));
                            String region = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 125));

                            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 229), city);
                            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 117), ip);
                            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 64), region);

                            Logger2.logInfo(cityTag, HexDecryptUtils.decrypt(new byte[]{}, 234) + city + Base64DecryptUtils.decrypt(new byte[]{}, 100) + ip + Base64DecryptUtils.decrypt(new byte[]{}, 22) + region);
                        } catch (Exception ex) {
                            // Only the JSONObject constructor can throw here, and it runs before
                            // any put, so malformed JSON writes nothing.
                            ex.printStackTrace();
                            Logger2.logInfo(cityTag, HexDecryptUtils.decrypt(new byte[]{}, 159) + ex.getMessage());
                        }
                    } else {
                        Logger2.log(cityTag, HexDecryptUtils.decrypt(new byte[]{}, 66));
                    }
                }
            };
            // requestCity itself returns nothing; stored values change only once the callback has
            // run.
            HttpRequester.request(HexDecryptUtils.decrypt(new byte[]{}, 118), null, callback, Base64DecryptUtils.decrypt(new byte[]{}, 51));
        }
    }
}
