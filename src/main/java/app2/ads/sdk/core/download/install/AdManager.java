/*
 * Handles a broadcast whose data URI carries an identifier in its scheme-specific part. For
 * example, "package:com.example" yields "com.example". It logs that identifier and takes the
 * matching ad out of the DownloadWorker singleton. It then asks DownloadWorker to schedule a
 * dialog only when the ad's recorded download start lies no more than UNIT milliseconds before
 * now.
 */
package app2.ads.sdk.core.download.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.core.common.base.shared.util.AdLogger;
import app2.ads.sdk.core.download.common.TimeConstants;
import sdk.internal.core.ads.feature.activate.DownloadWorker;

public class AdManager extends BroadcastReceiver {
    public static final long UNIT = TimeConstants.MAX_INSTALL_INTERVAL_MILLIS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String adTitle = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(adTitle)) {
            return;
        }

        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 0x00d7), adTitle);

        // This runs before the time check, so whatever removeAd does to the stored ad also happens
        // for installs that turn out too late to report.
        BaseAdInfo adInfo = DownloadWorker.getInstance().removeAd(adTitle);
        if (adInfo == null) {
            return;
        }

        // Only installs that follow the download start closely enough are reported
        long installTimestamp = System.currentTimeMillis();
        long downloadStartTimestamp = adInfo.getDownloadStartTime();
        long duration = installTimestamp - downloadStartTimestamp;
        // A duration exactly equal to UNIT still passes. A download start later than the current
        // clock gives a negative duration, which passes too.
        if (duration > UNIT) {
            return;
        }

        // The same timestamp that was measured against UNIT is handed on, so the check and the
        // scheduled dialog agree on the install moment.
        DownloadWorker.getInstance().scheduleDialog(adInfo, installTimestamp);
    }
}
