/*
 * Subclasses decide from the Application whether a feature is enabled.
 */
package app.cache.store2;

import android.app.Application;

public abstract class AdManager {
    public abstract boolean isEnabled(Application application);
}
