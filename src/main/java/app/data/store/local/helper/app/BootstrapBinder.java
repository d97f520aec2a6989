/*
 * Adds to AdManager one callback that receives an AppBootstrap to bind.
 */
package app.data.store.local.helper.app;

import app.data.store.local.helper.sdk.AdManager;
import app.data.store.local.helper.sdk.AppBootstrap;

public interface BootstrapBinder extends AdManager {
    void bind(AppBootstrap appBootstrap);
}
