package app.sdk.common.lib.app;

// The answer to an upload: the HTTP status (-1 when none came) and the reply text.
public class DownloadWorker {
    private final int status;
    private final String result;

    public DownloadWorker(int status, String result) {
        this.status = status;
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
