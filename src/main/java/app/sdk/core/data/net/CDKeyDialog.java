package app.sdk.core.data.net;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.ad.agent.core.util.Logger2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CDKeyDialog {

    public OkHttpClient client;
    public static CDKeyDialog instance;

    public static CDKeyDialog getInstance() {
        if (instance == null) {
            instance = new CDKeyDialog();
        }
        return instance;
    }

    public CDKeyDialog() {
        try {
            client = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Response request(String url, byte[] data) {
        Response response2 = null;
        try {
            final RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    169)), data);
            final Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            final Request request = builder.build();
            response2 = client.newCall(request).execute();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.logError(Base64DecryptUtils.decrypt(
                    new byte[]{}, 196),
                    HexDecryptUtils.decrypt(
                            new byte[]{},
                            103) + throwable);
        }
        return response2;
    }
}
