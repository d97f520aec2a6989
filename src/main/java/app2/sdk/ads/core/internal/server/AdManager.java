/*
 * Builds one POST request about a single FeeItem, parses the JSON reply and reports the outcome
 * through Reporter. The flow starts in create, which stores the context, item and start time in
 * public fields and then calls createDefault, which calls the inherited execute. buildRequest,
 * parse and onFinish override AppBootstrap and read those fields, so create must run before them.
 * Because the fields hold the state of one request, an instance tracks only one request at a time.
 */
package app2.sdk.ads.core.internal.server;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppContextProvider;
import app2.sdk.ads.core.internal.util.common.ParamsBuilder;
import app2.sdk.ads.core.internal.util.report.Reporter;
import app2.sdk.ads.core.internal.util.server.ClientInfo;
import app2.sdk.ads.internal.core.server.api.AppBootstrap;
import app2.sdk.core.ads.impl.network.result.DownloadWorker;
import app2.sdk.ads.core.internal.server.model.HttpRequester;
import app2.sdk.ads.core.internal.server.model.FeeItem;

public class AdManager extends AppBootstrap<HttpRequester> {

    public Context context;
    public FeeItem feeItem;
    /**
     * Set in create and passed to the report in parse; onFinish reports with its own startTime
     * parameter instead.
     */
    public long startTime;

    public AdManager(String url) {
        super(url);
    }

    @Override
    public String getBaseUrl() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 122);
    }

    @Override
    public HttpRequest buildRequest() {
        // The request targets the inherited url field and is sent as a POST.
        HttpRequest r = HttpRequest.a(url);
        r.a(HttpRequest.Method.POST);
        // If any step below throws, for example because feeItem is null, the error is logged and
        // the request is still returned with only the parts added before the failure.
        try {
            JSONObject p = new JSONObject();
            p.put(HexDecryptUtils.decrypt(new byte[]{}, 190), buildPayload());
            p.put(HexDecryptUtils.decrypt(new byte[]{}, 111), ClientInfo.getAppInfo(context));
            p.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), ClientInfo.getDeviceInfo(context));
            p.put(HexDecryptUtils.decrypt(new byte[]{}, 61), buildRecords());
            p.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), buildStatus());
            // The body object has six entries: a payload, app info, device info, a one-item record
            // array, a status object and parameters built from feeItem.extras.
            p.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), ParamsBuilder.build(context, feeItem.extras));

            r.b(HexDecryptUtils.decrypt(new byte[]{}, 151), p.toString());
            r.b(HexDecryptUtils.decrypt(new byte[]{}, 240), feeItem.url);
            // String.valueOf(2.1) gives the text "2.1".
            r.b(Base64DecryptUtils.decrypt(new byte[]{}, 113), String.valueOf(2.1));
            r.a(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 96));
            // The full body and request are logged only when AppContextProvider.isDebug() is true.
            if (AppContextProvider.isDebug()) { // debug
                AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 43), p.toString());
                AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 89), r.toString());
            }
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 181), e);
        }
        return r;
    }

    @Override
    public void onFinish(HttpRequester httpResponse, long startTime) {
        // Only a non-null response that fails isValid is reported here; a null response reports
        // nothing.
        super.onFinish(httpResponse, startTime);
        // report fail
        if (httpResponse != null && !httpResponse.isValid()) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 15));
            // The report text is a fixed prefix followed by the response's error message.
            Reporter.report(feeItem.url, Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 51), startTime, HexDecryptUtils.decrypt(new byte[]{}, 208) + httpResponse.getErrorMessage());
        }
    }

    public final JSONObject buildPayload() throws JSONException {
        // One fixed key is added to the base info from ClientInfo; JSONObject.put replaces that
        // key if it is already there.
        JSONObject p = ClientInfo.getBaseInfo(context);
        p.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 206));
        return p;
    }

    public final JSONArray buildRecords() {
        JSONArray records = new JSONArray();
        try {
            // records.put runs last, so if a put fails the array is returned empty rather than
            // with a partial record.
            JSONObject record = new JSONObject();
            record.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), feeItem.url);
            record.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), feeItem.count);
            records.put(record);
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 18), e);
        }
        return records;
    }

    public final JSONObject buildStatus() {
        JSONObject log = new JSONObject();
        try {
            // If the put fails, the error is ignored and an empty object is returned.
            log.put(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 20));
        } catch (Exception ignore) {
            // ignore
        }
        return log;
    }

    @Override
    public HttpRequester parse(String response) {
        try {
            HttpRequester httpResponse = HttpRequester.fromJson(response);
            if (httpResponse.isSuccess() && httpResponse.getData() != null) {
                // optBoolean falls back to true, so when the flag is missing from the data, true
                // is passed to Reporter.setEnabled.
                Reporter.setEnabled(httpResponse.getData().optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 52), true));
            }
            return httpResponse;
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 10), e);
            Reporter.report(feeItem.url, HexDecryptUtils.decrypt(new byte[]{}, 113),
                    Base64DecryptUtils.decrypt(new byte[]{}, 250), startTime, e.getMessage());
        }
        return null;
    }

    public DownloadWorker<HttpRequester> create(Context context, FeeItem item) {
        this.context = context;
        feeItem = item;
        // The time is taken before the request starts, so every report measures from here.
        this.startTime = System.currentTimeMillis();
        DownloadWorker<HttpRequester> response = createDefault();
        // A null result from createDefault is returned without any report.
        if (response != null) {
            // success
            if (response.isSuccess()) {
                Reporter.report(feeItem.url, HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 76), startTime, "");
            } else {
                // fail
                String key, value, msg;
                // A failed response with data and a non-zero code is reported with that code; for
                // code 3 the value is "3". Otherwise the name of the error enum is reported.
                if (response.getData() != null && response.getData().getCode() != 0) {
                    key = HexDecryptUtils.decrypt(new byte[]{}, 74);
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 233);
                    value = response.getData().getCode() + "";
                } else {
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 27);
                    value = response.getError().name();
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                }
                Reporter.report(feeItem.url, key, msg, startTime, value);
            }
        }
        return response;
    }

    public DownloadWorker<HttpRequester> createDefault() {
        // Runs the inherited execute with the stored context and two fixed strings.
        return execute(context, Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 193));
    }

}
