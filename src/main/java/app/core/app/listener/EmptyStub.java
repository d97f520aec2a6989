/*
 * Callback that receives a page config together with a CDKeyDialog.
 */
package app.core.app.listener;

import app.core.app.config.CDKeyDialog;
import app.core.app.config.PageConfig;

public interface EmptyStub {
    void apply(PageConfig config, CDKeyDialog dialog);
}
