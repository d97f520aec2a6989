/*
 * Has no methods or constants and serves only as a type.
 */
package app.data.store.local.helper.sdk;

public interface DownloadWorker {
}
