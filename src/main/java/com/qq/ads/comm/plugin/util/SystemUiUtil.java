/*
 * Saves, restores and hides the system chrome around an Activity: its action bar, the fullscreen
 * window flag and the SDK window controller's bar. getSystemUiFlags packs the current state into
 * an int bitmask, and setSystemUiFlags applies such a mask back. A value saved before hideSystemUi
 * hides all three can therefore restore the screen afterwards. getActivity unwraps ContextWrapper
 * chains to reach the Activity.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.window.SdkWindowController;
import com.qq.e.comm.plugin.window.WindowStateController;

public class SystemUiUtil {
	// Flag bits: 1/2 action bar shown/hidden, 4/8 controller visible/hidden, 16/32 not fullscreen/fullscreen
	@TargetApi(11)
	public static int getSystemUiFlags(Context context) {
		// Each part present sets one bit of its pair, and an absent part sets neither. For
		// example, a showing action bar, a hidden controller bar and a fullscreen window give
		// 1|8|32 = 41.
		int flags = 0;
		SdkWindowController sdkController = SdkWindowController.getInstance(context);
		if (sdkController != null) {
			flags |= isBarVisible(sdkController) ? 4 : 8;
		}
		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar bar = activity.getActionBar();
			if (bar != null) {
				flags |= bar.isShowing() ? 1 : 2;
			}
			WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
			if (attr != null) {
				flags = (attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ? flags | 32 : flags | 16;
			}
		}
		return flags;
	}

	@TargetApi(11)
	public static void setSystemUiFlags(Context context, int flags) {
		SdkWindowController sdkController = SdkWindowController.getInstance(context);
		if (sdkController != null) {
			// A pair with neither bit set leaves that part unchanged. If both bits of a pair are
			// set, the controller bar is shown (4), the action bar is hidden (2) and the window
			// leaves fullscreen (16).
			if ((flags & 4) > 0) {
				setBarVisible(sdkController, true);
			} else if ((flags & 8) > 0) {
				setBarVisible(sdkController, false);
			}
		}
		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar bar = activity.getActionBar();
			if (bar != null) {
				if ((flags & 2) > 0) {
					bar.hide();
				} else if ((flags & 1) > 0) {
					bar.show();
				}
			}
			if ((flags & 16) > 0) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if ((flags & 32) > 0) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	@TargetApi(11)
	public static void hideSystemUi(Context context) {
		SdkWindowController sdkController = SdkWindowController.getInstance(context);
		if (sdkController != null) {
			setBarVisible(sdkController, false);
		}
		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar bar = activity.getActionBar();
			if (bar != null) {
				bar.hide();
			}
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static void setBarVisible(SdkWindowController sdkController, boolean visible) {
		WindowStateController stateController = sdkController.getStateController();
		if (stateController != null) {
			// The controller's state is marked non-transient before it is shown or hidden.
			stateController.setTransient(false);
			if (visible) {
				stateController.show();
			} else {
				stateController.hide();
			}
		}
	}

	public static boolean isBarVisible(SdkWindowController sdkController) {
		WindowStateController stateController = sdkController.getStateController();
		// A controller without a state controller counts as hidden.
		return stateController == null ? false : stateController.isVisible();
	}

	public static boolean isIcsOrLater() {
		return Build.VERSION.SDK_INT >= 14;
	}

	public static boolean isPrimaryClassAvailable() {
		String className = Base64DecryptUtils.decrypt(new byte[] {}, 143);
		// The check passes only if the named class loads and the device runs API 14 or later.
		try {
			Class.forName(className);
			return isIcsOrLater();
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isSecondaryClassAvailable() {
		String className = Base64DecryptUtils.decrypt(new byte[] {}, 173);
		// The same check as above, for a second class name.
		try {
			Class.forName(className);
			return isIcsOrLater();
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static Activity getActivity(Context context) {
		if (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			if (context instanceof ContextWrapper) {
				// Recurses through nested wrappers until it reaches an Activity, or a context that
				// is not a wrapper, in which case it returns null.
				return getActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return null;
	}
}
