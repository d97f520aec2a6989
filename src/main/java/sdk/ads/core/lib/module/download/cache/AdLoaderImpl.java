/*
 * Builds one process-wide AdLoader from an ActivityTracker disk cache and a SdkBridge downloader.
 * init uses double-checked locking on the volatile instance, so concurrent callers create at most
 * one loader. getInstance returns null until init has run.
 */
package sdk.ads.core.lib.module.download.cache;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.sdk.core.lib.impl.cache.loader.AdLoader;
import ad.sdk.core.lib.impl.cache.loader.AppBootstrap;
import app2.ads.sdk.core.base.net.download.SdkBridge;
import sdk.ads.core.lib.module.util.AdCoreBridge;

public class AdLoaderImpl extends AdLoader {
    public static volatile AdLoaderImpl instance;

    public AdLoaderImpl(AppBootstrap myBaseUtil, AdManager baseDownloadUtil) {
        super(myBaseUtil, baseDownloadUtil);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AdLoaderImpl.class) {
                if (instance == null) {
                    // If ActivityTracker.url fails, the loader is still built, but with a null
                    // cache.
                    instance = new AdLoaderImpl(ActivityTracker.url(AdCoreBridge.application(context, HexDecryptUtils.decrypt(new byte[]{}, 133)), 209715200L), new SdkBridge(context));
                }
            }
        }
    }

    public static AdLoaderImpl getInstance() {
        return instance;
    }
}
