package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityLifecycleTracker {

	public Context context;

	// 当前处于前台的 Activity 的 hashCode，0 表示没有
	public int foregroundActivityHash;
	public final List<Listener> listeners = new ArrayList<Listener>();
	public volatile int state = AppState.UNKNOWN;

	public static class InstanceHolder {
		public final static ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

		public static ActivityLifecycleTracker get() {
			return INSTANCE;
		}
	}

	public static ActivityLifecycleTracker getInstance() {
		return InstanceHolder.get();
	}

	public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {
			if (activity != null && activity.hashCode() == foregroundActivityHash) {
				foregroundActivityHash = 0;
				dispatchBackground();
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			final int oldHash = foregroundActivityHash;
			foregroundActivityHash = activity == null ? oldHash : activity.hashCode();
			if (oldHash == 0) {
				dispatchForeground();
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			int oldHash = foregroundActivityHash;
			if (activity != null) {
				foregroundActivityHash = activity.hashCode();
			}
			if (oldHash == 0) {
				dispatchForeground();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (foregroundActivityHash == 0 && activity != null) {
				foregroundActivityHash = activity.hashCode();
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}
	};

	public void registerLifecycle(Context context) {
		this.context = context;
		if (context instanceof Application) {
			((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
	}

	public void addListener(final Listener listener) {
		if (listener != null) {
			MainThreadPoster.post(new Runnable() {

				@Override
				public void run() {
					if (!listeners.contains(listener)) {
						listeners.add(listener);
					}
				}
			});
		}
	}

	public boolean addListenerWithTimeout(final TimedListener listener) {
		if (!isForeground()) {
			return false;
		}
		addListener(listener);

		long timeout = SdkEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 49), 2000);

		MainThreadPoster.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (listeners.remove(listener)) {
					listener.onTimeout();
				}
			}
		}, timeout);
		return true;
	}


	public void removeListener(final Listener listener) {
		if (listener != null) {
			MainThreadPoster.post(new Runnable() {

				@Override
				public void run() {
					listeners.remove(listener);
				}
			});
		}
	}

	public boolean isForeground() {
		if (state == AppState.UNKNOWN) {
			state = DeviceUtil2.isProcessForeground(context) ? AppState.FOREGROUND : AppState.BACKGROUND;
		}
		return state == AppState.FOREGROUND;
	}

	private void dispatchForeground() {
		state = AppState.FOREGROUND;
		MainThreadPoster.post(new Runnable() {

			@Override
			public void run() {
				final Iterator<Listener> iterator = listeners.iterator();
				while (iterator.hasNext()) {
					Listener listener = iterator.next();
					if (listener.shouldRemoveOnForeground()) {
						iterator.remove();
					}
				}
			}
		});
	}

	private void dispatchBackground() {
		state = AppState.BACKGROUND;
		MainThreadPoster.post(new Runnable() {
			@Override
			public void run() {
				final Iterator<Listener> iterator = listeners.iterator();
				while (iterator.hasNext()) {
					Listener listener = iterator.next();
					if (listener.shouldRemoveOnBackground()) {
						iterator.remove();
					}
				}
			}
		});
	}


	public static class AppState {
		public static int UNKNOWN = -1;
		public static int BACKGROUND;
		public static int FOREGROUND = 1;
	}

	public interface Listener {

		boolean shouldRemoveOnForeground();

		boolean shouldRemoveOnBackground();
	}

	public interface TimedListener extends Listener {

		void onTimeout();
	}
}
