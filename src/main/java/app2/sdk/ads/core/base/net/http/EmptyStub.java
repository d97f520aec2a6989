package app2.sdk.ads.core.base.net.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

/**
 * @Description Http承载发送接口
 */
public interface EmptyStub {

    /**
     * Http发送
     * @param ir http request
     * @return CDKeyDialog
     */
    CDKeyDialog send(HttpRequest ir);

}
