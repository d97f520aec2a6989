/*
 * Routes native and embedded ad calls to one EmptyStub held by a lazily created singleton. Each
 * method checks that the stub exists, forwards its arguments and catches any Throwable, so callers
 * get a neutral result (false, null or nothing) instead of an exception. Stored data, removal,
 * events and closing are addressed by an int tag, while closeNativeAd takes a String key. Callers
 * must go through getInstance to share one stub, since the constructor is public and each new
 * MainHandler builds its own.
 */
package app.ad.embed.agent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.agent.core.util.Logger2;
import app.ad.embed.nativead.AdRequester;
import app.ad.view.image.manager.EmptyStub;

// Singleton wrapper around the native ad manager; failures of the manager are caught here.
public class MainHandler {
	/**
	 * Cached instance, set on the first getInstance call and returned by every later one.
	 */
	public static MainHandler force;
	public static String executor = "NativeDispachProxy";
	/**
	 * Stays null if construction throws, and every method then skips the call and returns its
	 * default.
	 */
	public EmptyStub nativeAdManager = null;

	public MainHandler() {
		try {
			nativeAdManager = new EmptyStub();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static MainHandler getInstance() {
		if (force == null) {
			force = new MainHandler();
		}
		return force;
	}
	
	public void removeNativeAd(int tag) {
		Logger2.log(executor, HexDecryptUtils.decrypt(new byte[]{}, 89));
		if (nativeAdManager != null) {
			try {
				nativeAdManager.removeNativeData(tag);
			} catch (Throwable e) {
			}
		}
	}
	
	public boolean openEmbeddedAd(AdRequester request, ReporterBase nativeAd) {
		if (nativeAdManager != null) {
			try {
				return nativeAdManager.openEmbeddedAd(request, nativeAd);
			} catch (Throwable e) {
			}
		}
		return false;
	}
	
	public Object getNativeData(int tag) {
		if (nativeAdManager != null) {
			try {
				return nativeAdManager.getNativeDataById(tag);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void notifyEvent(int tag) {
		if (nativeAdManager != null) {
			try {
				// Always reports event code 1 with a null payload for the given tag.
				nativeAdManager.eventCallBack(tag, 1, null);
			} catch (Throwable e) {
			}
		}
	}
	
	public void closeNativeAdById(int tag) {
		if (nativeAdManager != null) {
			try {
				nativeAdManager.closeNativeAdById(tag);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void storeNativeData(int tag, Object obj) {
		if (nativeAdManager != null) {
			try {
				nativeAdManager.putNativeData(tag, obj);
			} catch (Throwable e) {
			}
		}
	}
	
	public void closeNativeAd(String key) {
		if (nativeAdManager != null) {
			try {
				nativeAdManager.closeNativeAD(key);
			} catch (Throwable e) {
			}
		}
	}

	public boolean closeEmbeddedAd(ActivityTracker info) {
		if (nativeAdManager != null) {
			try {
				return nativeAdManager.closeEmbeddedAd(info);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public boolean dispatchNativeAd(ActivityTracker info, ReporterBase nativeAd) {
		if (nativeAdManager != null) {
			try {
				return nativeAdManager.dispatchNativeAd(info, nativeAd);
			} catch (Throwable e) {
				Logger2.log(executor, Base64DecryptUtils.decrypt(new byte[]{}, 225) + e.getMessage());
				e.printStackTrace();
			}
		}
		return false;
	}
}
