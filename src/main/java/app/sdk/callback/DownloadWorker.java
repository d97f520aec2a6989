package app.sdk.callback;

// Told the WeChat app id once it is known.
public interface DownloadWorker {
    void onWxAppidReady(String appid);
}
