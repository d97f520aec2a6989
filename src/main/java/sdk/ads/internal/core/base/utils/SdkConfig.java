package sdk.ads.internal.core.base.utils;

// The HTTP user agent of ad requests.
public class SdkConfig {
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
