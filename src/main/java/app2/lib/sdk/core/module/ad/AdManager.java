/*
 * Builds an ad action from an event on a worker thread and sends it to the analytics tracker that
 * the parent class sets up, so the caller is not blocked.
 */
package app2.lib.sdk.core.module.ad;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app2.sdk.core.base.common.util.AppExecutors;

public class AdManager extends CDKeyDialog {

    public AdManager(Context context, String productId) {
        super(context, productId);

    }

    public void appContext(final AdEvent url, final String executor ) {
        AppExecutors.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The inherited appContext string is used as the event id, null skips the batch
                // fields, and executor becomes the from value.
                AdAction action = AdManager.this.url(AdManager.this.appContext,url,null,executor);
                AdManager.this.force(action);
            }
        });

    }

}
