/*
 * Always-enabled startup initializer that attaches the Application to the Bootstrapper singleton.
 */
package app2.core.core.core.core.startup;

import android.app.Application;

import app2.core.core.core.core.bootstrap.Bootstrapper;

public class DefaultAppInitializer implements AppInitializer {
  @Override public boolean isEnabled() {
    return true;
  }

  @Override public void initialize(Application application) {
    Bootstrapper.getInstance().attach(application);
  }
}
