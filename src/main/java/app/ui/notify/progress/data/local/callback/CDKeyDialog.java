/*
 * Callback that hands back a single key string through onKeyResult.
 */
package app.ui.notify.progress.data.local.callback;

public interface CDKeyDialog {
    void onKeyResult(final String key);
}
