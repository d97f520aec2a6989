/*
 * Checks whether an Activity can still be used and finds the Activity that hosts a View. All other
 * methods here are aliases of isActivityInvalid or findActivity.
 */
package app.core.common.base.shared.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class DownloadWorker {

  /**
   * True for a null, finishing or destroyed activity, giving callers a single check before they
   * touch that activity's UI.
   */
  public static boolean isActivityInvalid(Activity activity) {
    return activity == null || activity.isFinishing() || activity.isDestroyed();
  }

  /**
   * Walks up the parent chain and returns the context of the first view whose context is an
   * Activity. It returns null as soon as a parent is not a View. A context that only wraps an
   * Activity does not match, because it is not unwrapped.
   */
  public static Activity findActivity(View view) {
    ViewParent parent;
    while (view != null) {
      Context context = view.getContext();
      if (context instanceof Activity) {
        return (Activity) context;
      }

      parent = view.getParent();
      if (parent instanceof View) {
        view = (View) parent;
      } else {
        return null;
      }

    }
    return null;
  }

  public static boolean isUnavailable(Activity activity) {
    return isActivityInvalid(activity);
  }

  public static boolean isInvalid(Activity activity) {
    return isActivityInvalid(activity);
  }

  public static boolean client(Activity activity) {
    return isActivityInvalid(activity);
  }

  public static Activity getActivity(View view) {
    return findActivity(view);
  }

  public static boolean isActivityDestroyed(Activity activity) {
    return isActivityInvalid(activity);
  }

  public static boolean isActivityUnavailable(Activity activity) {
    return isActivityInvalid(activity);
  }
}
