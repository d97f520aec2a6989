/*
 * Launches from a URL or package and reports whether an activity started.
 */
package app2.core.core.core.core.launch;

import android.content.Context;

public interface EmptyStub {
  boolean launch(Context context, String url, String packageName);
}
