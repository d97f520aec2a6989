package app.ad.view.image.base;

/** Told when a native ad view closes. */
public interface OnCloseListener extends app.ad.view.image.image.DownloadWorker {
}
