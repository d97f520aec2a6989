/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package app.ui.notify.progress.data.local.callback;

public interface EmptyStub {
}
