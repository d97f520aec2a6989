package app2.ads.sdk.core.download.install;

import android.content.Context;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app2.ads.sdk.core.base.download.AdManager;
import app2.lib.sdk.ad.core.activate.popup.EmptyStub;
import app2.lib.sdk.ad.core.activate.popup.FeeStub;
import app2.sdk.core.base.common.util.AppContextProvider;

// Installs of downloaded ads: finds the ad of an installed package among the downloads and offers to open the app.
public class DownloadWorker {
    private static final DownloadWorker INSTANCE = new DownloadWorker();
    public FeeStub popup;

    public static DownloadWorker getInstance() {
        return INSTANCE;
    }

    public BaseAdInfo findAdInfo(String packageName) {
        for (Object ad : AdManager.getInstance().url.keySet()) {
            if (packageName.equals(((BaseAdInfo) ad).getPackageName())) {
                return (BaseAdInfo) ad;
            }
        }
        return null;
    }

    public void handleInstalled(final BaseAdInfo ad, long installedAt) {
        final CDKeyDialog record = CDKeyDialog.create(ad, installedAt);
        if (record == null) {
            return;
        }
        popup = new EmptyStub();
        popup.show(record, new FeeStub.AdData() {
            @Override
            public void onCancelClicked(View view) {
                popup.dismiss();
            }

            @Override
            public void onOpenClicked(View view) {
                Context context = AppContextProvider.getContext();
                app2.core.core.core.core.launch.AdManager.create().launch(context, record.getCtaView(), record.getExecutor());
                popup.dismiss();
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onDismissed() {
            }
        });
    }
}
