/*
 * Wraps the outcome of an operation as a data value, an Error, or both, with static factories
 * matching the three constructors; callers check isSuccess before reading data.
 */
package app2.sdk.core.ads.impl.network.result;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class DownloadWorker<T> {
    public final T data;
    public final Error error;

    public static <T> DownloadWorker<T> of(T data, Error error) {
        return new DownloadWorker<>(data, error);
    }

    public static <T> DownloadWorker<T> success(T data) {
        return new DownloadWorker<>(data);
    }

    public static <T> DownloadWorker<T> failure(Error error) {
        return new DownloadWorker<>(error);
    }

    public DownloadWorker(Error error) {
        this.data = null;
        this.error = error;
    }

    public DownloadWorker(T data) {
        this.data = data;
        this.error = null;
    }

    /**
     * Keeps both values as given, with no check that exactly one is set.
     */
    public DownloadWorker(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    /**
     * Both conditions must hold, so of(null, null) and of(value, error) both report failure.
     */
    public boolean isSuccess() {
        return data != null && error == null;
    }

    public Error getError() {
        return error;
    }
}
