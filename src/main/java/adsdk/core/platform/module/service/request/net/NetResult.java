/*
 * Carries a network call's outcome as data plus an optional Error that wraps an int code.
 */
package adsdk.core.platform.module.service.request.net;

// A network call's result: the data, or the error that stopped it.
public class NetResult<T> {
    public final T data;
    public final Error error;

    public NetResult(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    /**
     * Both conditions must hold: a result with data and an error fails, and so does one with
     * neither.
     */
    public boolean isSuccess() {
        return data != null && error == null;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        private final int value;

        public Error(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
