/*
 * Queues file downloads for an ad manager. start checks a URL against the shared force set and
 * hands a DownloadTask to a four-thread pool. Each task fetches the URL, streams the body to the
 * given path, and reports through onResult on success or executor(url, -1) on failure. The set
 * keeps a URL from being queued twice while its task is pending, and tasks remove the URL on
 * failure and after a copy attempt.
 */
package app2.ads.sdk.core.base.net.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.common.base.shared.util.AdLogger;
import app2.ads.sdk.core.base.common.SdkConfig;
import app2.ads.sdk.core.internal.utils.helpers.EmptyStub;
import app2.sdk.ads.core.base.net.http.ActivityTracker;
import app2.sdk.ads.core.base.net.http.CDKeyDialog;
import app2.sdk.ads.core.base.util.io.CloseUtils;
import sdk.ads.core.lib.module.download.cache.AdManager;

public class SdkBridge extends AdManager {
    public Context appContext;
    public static final int TASK_SLOTS;

    static {
        // Scales with the pool size from SdkConfig: a POOL_SIZE of 2 gives 6. It is passed as the
        // second argument of every request in DownloadTask.run.
        TASK_SLOTS = SdkConfig.POOL_SIZE * 3;
    }
    /**
     * At most four downloads run at once; further tasks wait in the pool's queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    // URLs whose download has been queued
    public Set<String> force = Collections.synchronizedSet(new HashSet<String>());

    public SdkBridge(Context context) {
        super();
        // Keeps the application context rather than the one passed in, so the bridge does not hold
        // on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that the contains-then-add on force cannot let two callers queue the same
     * URL. A call is dropped silently when the URL is already queued, when over is true and the
     * network check fails, or when path is null or empty.
     */
    @Override
    public synchronized void start(String url, String path, boolean replacing, boolean over) {
        // with "over" set, the download is only queued while the network check passes
        if (!this.force.contains(url) && (!over || EmptyStub.checkNetState(this.appContext)) && !TextUtils.isEmpty(path)) {
            this.force.add(url);
            this.executor.execute(new DownloadTask(url, path, replacing));
        }
    }

    /**
     * One download job, holding the URL, the target path and the flag later handed to onResult.
     */
    public class DownloadTask implements Runnable {

        public String url;
        public String path;
        public boolean overwrite;

        public DownloadTask(String url, String path, boolean overwrite) {
            this.url = url;
            this.path = path;
            this.overwrite = overwrite;
        }

        @Override
        public void run() {
            // Blocking request made on a pool thread; the three branches below handle a success, a
            // null response and a non-success response.
            CDKeyDialog response = new ActivityTracker().executor(HttpRequest.a(this.url), TASK_SLOTS);
            if (response != null && response.isSuccess()) {
                InputStream is = response.getStream();
                if (is != null) {
                    FileOutputStream fos = null;
                    try {
                        // From API 26 (O), Files.copy replaces any existing file. Older versions
                        // write through a FileOutputStream, which also truncates an existing file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.copy(is, Paths.get(this.path), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            int read;
                            byte[] buffer = new byte[8 * 1024];
                            fos = new FileOutputStream(this.path);
                            while ((read = is.read(buffer, 0, 1024)) != -1) {
                                fos.write(buffer, 0, read);
                            }
                        }
                    } catch (Exception e) {
                        // A failed copy is logged with the exception message and URL, reported
                        // with -1, and returns before onResult; the finally block still runs.
                        AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 150) + e.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 136) + this.url);
                        executor(this.url, -1);
                        return;
                    } finally {
                        // Runs on success and on failure alike: both streams are closed and the
                        // URL leaves force, so it can be queued again.
                        CloseUtils.closeQuietly(fos);
                        CloseUtils.closeQuietly(is);
                        if (force != null && !force.isEmpty()) {
                            force.remove(url);
                        }
                    }
                }
                // Also reached when the response carried no stream, in which case nothing is
                // written to path.
                onResult(this.url, this.overwrite);
            } else if (response == null) {
                // No response at all: the URL is freed and the failure is reported with -1.
                AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 19));
                force.remove(url);
                executor(this.url, -1);
            } else {
                String identifier;
                String des;
                // The log text always includes the response code and URL, and the server message
                // only when one is present.
                if (TextUtils.isEmpty(response.getMessage())) {
                    des = Base64DecryptUtils.decrypt(new byte[]{}, 3) + response.getCode() + HexDecryptUtils.decrypt(new byte[]{}, 43) + this.url;
                    identifier = HexDecryptUtils.decrypt(new byte[]{}, 248);
                } else {
                    des = Base64DecryptUtils.decrypt(new byte[]{}, 127) + response.getCode() + HexDecryptUtils.decrypt(new byte[]{}, 105) + response.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 67) + this.url;
                    identifier = HexDecryptUtils.decrypt(new byte[]{}, 42);
                }
                AdLogger.w2(identifier, des);
                force.remove(url);
                executor(this.url, -1);
            }
        }
    }

}
