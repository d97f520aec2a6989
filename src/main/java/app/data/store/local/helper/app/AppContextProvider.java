/*
 * Declares no members of its own and adds nothing to AdManager.
 */
package app.data.store.local.helper.app;

import app.data.store.local.helper.sdk.AdManager;

public interface AppContextProvider extends AdManager {
}
