package app.sdk.ad.core.download.receiver;

/**
 * The download dialog that the state receiver ({@link SdkBridge}) feeds.
 */
public interface CDKeyDialog {
    void dismiss();

    void onComplete(String key, String path);

    void onInstallStart();

    void onInstallSuccess();

    void onFinish(String key);

    void showError(String message);

    void setProgress(int progress);

    void onCode(String key, int code);

    void onStatus(String key, int status);
}
