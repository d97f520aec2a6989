package app.ad.view.image;

/** The download state of a native ad's app. */
public class AdDownloader {
    public interface DownloadListener {
    }
}
