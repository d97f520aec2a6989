/*
 * Receives the single outcome of one HttpRequesterFactory request; an empty body stands for any
 * failure.
 */
package app.data.store.local.http.callback;

import app.data.store.local.http.Response;

public interface ResponseCallback {
    void onResponse(Response response);
}
