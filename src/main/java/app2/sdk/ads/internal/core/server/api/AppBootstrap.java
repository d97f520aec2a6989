/*
 * Runs one signed request to an ad server and turns the reply into a typed result. Subclasses
 * supply the base URL, build the request and parse the body into an SdkBridge subtype, while
 * execute drives a fixed order. It stores appKey and token first, because signRequest reads those
 * fields, then passes the request through addInfoHeader and signRequest, sends it, calls
 * onRequestStart, maps the reply through parseResponse and calls onFinish with the parsed data.
 * Any exception on that path is logged and returned as a failure with Error.EXCEPTION.
 */
package app2.sdk.ads.internal.core.server.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import app.core.common.base.shared.util.AdLogger;
import app2.sdk.ads.core.base.net.http.ActivityTracker;
import app2.sdk.ads.core.base.net.http.CDKeyDialog;
import app2.sdk.ads.core.base.net.http.EmptyStub;
import app2.sdk.ads.internal.core.util.AppInfo;
import app2.sdk.core.ads.impl.network.result.DownloadWorker;
import app2.sdk.ads.internal.core.util.codec.BodyDecoder;
import app2.sdk.ads.internal.core.util.security.RequestSigner;

public abstract class AppBootstrap<T extends SdkBridge> {
    public final String url;
    public String appKey;
    public String token;

    public abstract String getBaseUrl();

    public abstract T parse(String body);

    public abstract HttpRequest buildRequest();

    public AppBootstrap(String url) {
        // A null or empty url fails construction with IllegalArgumentException.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        }
        this.url = url;
        System.currentTimeMillis();
    }

    public final HttpRequest addInfoHeader(HttpRequest httpRequest) {
        // Null passes straight through, so execute still reaches signRequest, which only logs, and
        // then the toString call throws; the catch turns that into Error.EXCEPTION.
        if (httpRequest == null) {
            return null;
        }
        String infoHeader = getInfoHeader();
        // Returns the same request object, so the call can wrap buildRequest() directly.
        httpRequest.b(HexDecryptUtils.decrypt(new byte[]{}, 228), infoHeader);
        return httpRequest;
    }

    public final String getInfoHeader() {
        return AppInfo.getInfo();
    }

    public void onRequestStart(CDKeyDialog response, long startTime) {
    }

    public void onFinish(T data, long startTime) {
    }

    public final String readBody(CDKeyDialog response) {
        // A missing response or stream gives null, which parseResponse treats the same as an empty
        // body.
        if (response == null || response.getStream() == null) {
            return null;
        }
        byte[] decode = BodyDecoder.decode(response.getStream());
        if (decode == null) {
            return null;
        }
        // Decoded bytes become text with the platform default charset.
        String body = new String(decode);
        AdLogger.d(logTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[]{body}));
        return body;
    }

    // Adds the app key and a signature built from the request and the token.
    public final void signRequest(HttpRequest httpRequest) {
        // When the request is null or either credential is empty, nothing is added and the request
        // goes out unsigned after a warning.
        if (httpRequest == null) {
            AdLogger.w(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 27));
        } else if (TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.token)) {
            AdLogger.w(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 17));
        } else {
            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 1), this.appKey);
            // The signature comes from RequestSigner over three values read from the request plus
            // the token.
            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 38), RequestSigner.sign(httpRequest.c(), httpRequest.e(), httpRequest.f(), this.token));
        }
    }

    public final DownloadWorker<T> execute(EmptyStub httpClient, Context context, String appKey, String token) {
        try {
            this.appKey = appKey;
            this.token = token;
            HttpRequest buildRequest = addInfoHeader(buildRequest());
            signRequest(buildRequest);
            AdLogger.d(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 89) + buildRequest.toString());
            long startTime = System.currentTimeMillis();
            CDKeyDialog response = httpClient.send(buildRequest);
            onRequestStart(response, startTime);
            DownloadWorker<T> result = parseResponse(response);
            onFinish(result.getData(), startTime);
            return result;
        } catch (Exception e) {
            String logTag = logTag();
            AdLogger.e2(logTag, HexDecryptUtils.decrypt(new byte[]{}, 191), e);
            return DownloadWorker.failure(Error.EXCEPTION);
        }
    }

    public final String logTag() {
        // The tag is the subclass base URL plus two fixed suffixes, so getBaseUrl must work
        // whenever anything logs.
        return getBaseUrl() + Base64DecryptUtils.decrypt(new byte[]{}, 33) + HexDecryptUtils.decrypt(new byte[]{}, 154);
    }

    public final DownloadWorker<T> parseResponse(CDKeyDialog response) {
        String body = readBody(response);
        // Checks run in a fixed order: an empty body gives NULL_RESPONSE, and a null parse gives
        // INVALID_RESPONSE.
        if (TextUtils.isEmpty(body)) {
            AdLogger.w(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 246));
            return DownloadWorker.failure(Error.NULL_RESPONSE);
        }
        T parse = parse(body);
        if (parse == null) {
            AdLogger.w(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 235));
            return DownloadWorker.failure(Error.INVALID_RESPONSE);
        } else if (!parse.isSuccess()) {
            AdLogger.w(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 198) + parse.getMessage());
            return DownloadWorker.of(parse, Error.SERVER);
        } else if (!parse.isValid()) {
            AdLogger.w(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 114));
            return DownloadWorker.of(parse, Error.NO_CONTENT);
        } else {
            return DownloadWorker.success(parse);
        }
    }

    public final DownloadWorker<T> execute(Context context, String appKey, String token, JSONObject jSONObject) {
        // Each call sends through a new ActivityTracker client.
        return execute(new ActivityTracker(), context, appKey, token);
    }

    public final DownloadWorker<T> execute(Context context, String appKey, String token) {
        return execute(context, appKey, token, null);
    }
}
