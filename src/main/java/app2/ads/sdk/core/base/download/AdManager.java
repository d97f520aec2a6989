/*
 * Keeps one download worker per ad item in a single shared instance and wraps the caller's
 * listener in a logging forwarder. Callers get the instance from getInstance, then call
 * obtainWorker. The first call for an item creates a worker, attaches the wrapped listener and
 * stores it, and later calls reuse that worker. The worker is started with the item's action URL
 * and package name whenever its started flag is false.
 */
package app2.ads.sdk.core.base.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

import app.core.common.base.shared.util.AdLogger;

public class AdManager<T extends BaseAdInfo> {

	/**
	 * Created lazily by getInstance, and volatile so that a thread passing the unlocked null check
	 * sees a fully built instance.
	 */
	public volatile static AdManager executor;
	/**
	 * Maps each ad item to its one worker; lookups use the item's equals and hashCode, so equal
	 * items share a worker.
	 */
	public Map<T,DownloadWorker> url= new HashMap<>();

	public static AdManager getInstance() {
		if (executor == null) {
			synchronized (AdManager.class) {
				// Rechecked under the lock so that two threads that both saw null don't each
				// create an instance.
				if (executor == null) {
					executor = new AdManager<>();
				}
			}
		}
		return executor;
	}

	public DownloadWorker obtainWorker(Context context, T downloadItem, CDKeyDialog fee) {
		// With a null listener no wrapper is made, and a newly created worker gets no listener.
		EventStub feeItem = fee != null ? new EventStub( fee) : null;
		DownloadWorker worker = url.get(downloadItem);
		if( worker == null) {
			worker = new DownloadWorker(context);
			// The listener is set only when the worker is first created; a listener passed for an
			// item that already has a worker is dropped.
			if (feeItem != null) {
				worker.setFeeItem(feeItem);
			}
			url.put(downloadItem, worker);
		}
		// Start the download unless this worker is already running
		if( !worker.started){
			worker.start( downloadItem.getActionUrl(), downloadItem.getPackageName());
		}
		return worker;
	}

	// Logs each event and forwards the worker callbacks to the wrapped listener
	public static class EventStub implements CDKeyDialog{
		/**
		 * Only set from a non-null listener by obtainWorker; each callback logs, then forwards the
		 * same arguments.
		 */
		public CDKeyDialog delegate;
		public EventStub( CDKeyDialog feeCallBack){
			delegate = feeCallBack;
		}
		@Override
		public void onStart() {
			AdLogger.i2( HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 230));
			delegate.onStart();
		}

		@Override
		public void onProgress(int progress) {
			AdLogger.w2( HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 211) + progress);
			delegate.onProgress(progress);
		}

		@Override
		public void onInstallStart() {
			AdLogger.i2( Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 75));
			delegate.onInstallStart();
		}

		@Override
		public void onInstallSuccess() {
			AdLogger.i2( HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 209));
			delegate.onInstallSuccess();
		}

		@Override
		public void onFailed(DownloadWorker worker, String msg) {
			AdLogger.d( HexDecryptUtils.decrypt(new byte[]{}, 154), new Object[]{});
			delegate.onFailed( worker, msg);
		}

		@Override
		public void onPause(DownloadWorker worker) {
			AdLogger.i2( Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 104));
			delegate.onPause( worker);
		}

		@Override
		public void onDownloading(DownloadWorker worker,int progress) {
			AdLogger.d( HexDecryptUtils.decrypt(new byte[]{}, 103), new Object[]{});
			delegate.onDownloading( worker,progress);
		}

		@Override
		public void onCancel(DownloadWorker worker) {
			AdLogger.i2( Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 102));
			delegate.onCancel( worker);
		}

		@Override
		public void onRetry(DownloadWorker worker, int count) {
			AdLogger.d( HexDecryptUtils.decrypt(new byte[]{}, 195), new Object[]{});
			delegate.onRetry( worker, count);
		}
	}
}
