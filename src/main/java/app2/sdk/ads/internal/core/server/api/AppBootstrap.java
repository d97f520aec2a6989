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

    public abstract T parse(String str);

    public abstract HttpRequest buildRequest();

    public AppBootstrap(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        }
        this.url = str;
        System.currentTimeMillis();
    }

    public final HttpRequest addInfoHeader(HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        String str = getInfoHeader();
        httpRequest.b(HexDecryptUtils.decrypt(new byte[]{}, 228), str);
        return httpRequest;
    }

    public final String getInfoHeader() {
        return AppInfo.getInfo();
    }

    public void onRequestStart(CDKeyDialog cDKeyDialog, long j) {
    }

    public void onFinish(T t, long j) {
    }

    public final String readBody(CDKeyDialog cDKeyDialog) {
        if (cDKeyDialog == null || cDKeyDialog.getStream() == null) {
            return null;
        }
        byte[] decode = BodyDecoder.decode(cDKeyDialog.getStream());
        if (decode == null) {
            return null;
        }
        String str = new String(decode);
        AdLogger.d(logTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[]{str}));
        return str;
    }

    // Adds the app key and a signature built from the request and the token.
    public final void signRequest(HttpRequest httpRequest) {
        if (httpRequest == null) {
            AdLogger.w(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 27));
        } else if (TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.token)) {
            AdLogger.w(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 17));
        } else {
            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 1), this.appKey);
            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 38), RequestSigner.sign(httpRequest.c(), httpRequest.e(), httpRequest.f(), this.token));
        }
    }

    public final DownloadWorker<T> execute(EmptyStub mYThreadPoolExecutor, Context context, String str, String str2) {
        try {
            this.appKey = str;
            this.token = str2;
            HttpRequest buildRequest = addInfoHeader(buildRequest());
            signRequest(buildRequest);
            AdLogger.d(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 89) + buildRequest.toString());
            long currentTimeMillis = System.currentTimeMillis();
            CDKeyDialog create = mYThreadPoolExecutor.send(buildRequest);
            onRequestStart(create, currentTimeMillis);
            DownloadWorker<T> result = parseResponse(create);
            onFinish(result.getData(), currentTimeMillis);
            return result;
        } catch (Exception e) {
            String logTag = logTag();
            AdLogger.e2(logTag, HexDecryptUtils.decrypt(new byte[]{}, 191), e);
            return DownloadWorker.failure(Error.EXCEPTION);
        }
    }

    public final String logTag() {
        return getBaseUrl() + Base64DecryptUtils.decrypt(new byte[]{}, 33) + HexDecryptUtils.decrypt(new byte[]{}, 154);
    }

    public final DownloadWorker<T> parseResponse(CDKeyDialog cDKeyDialog) {
        String readBody = readBody(cDKeyDialog);
        if (TextUtils.isEmpty(readBody)) {
            AdLogger.w(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 246));
            return DownloadWorker.failure(Error.NULL_RESPONSE);
        }
        T parse = parse(readBody);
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

    public final DownloadWorker<T> execute(Context context, String str, String str2, JSONObject jSONObject) {
        return execute(new ActivityTracker(), context, str, str2);
    }

    public final DownloadWorker<T> execute(Context context, String str, String str2) {
        return execute(context, str, str2, null);
    }
}
