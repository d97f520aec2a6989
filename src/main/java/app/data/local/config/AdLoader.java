/*
 * Prepares an ad dialog for a tracker by asking AdCoreBridge for the dialog. It then either loads
 * the first ad image URL through ImageLoader or, when there are no URLs, works from a bitmap
 * already on the dialog. The image size is written into the dialog tracker's params map, and
 * failures go back to the passed tracker through fail or report. The image callback runs later, so
 * it rechecks the dialog's bitmap before storing one.
 */
package app.data.local.config;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.data.store.local.util.Logger2;
import app.data.local.store.ActivityTracker;
import app.data.local.store.AdCoreBridge;
import app.data.local.dialog.AdDialog;
import app.data.store.local.image.ImageLoader;

/**
 * 广告加载
 */

public class AdLoader {

    /**
     * A null tracker is ignored at once, since every failure path below reports through it.
     */
    public static void load(final ActivityTracker tracker) {
        if (tracker == null) {
            return;
        }
        final AdDialog dialog = AdCoreBridge.getInstance().createDialog(tracker);
        if (dialog == null) {
            // Without a dialog there is nothing to show, so the tracker is told through fail and
            // loading stops.
            tracker.fail(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 85), "", "");
            return;
        }
        if (dialog.getAdUrls() != null && dialog.getAdUrls().size() > 0) {
            // Only the first URL is loaded; later entries in the list are not read here.
            String url = (String) dialog.getAdUrls().get(0);
            ImageLoader.getInstance().load(AdCoreBridge.getInstance().getApplication(), url, new ImageLoader.ImageLoadListener() {

                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        // A bitmap already set on the dialog is kept, so a later callback cannot
                        // replace it or record its size a second time.
                        if (dialog.getBitmap() == null) {
                            dialog.setBitmap(bitmap);
                            ActivityTracker adTracker = dialog.getTracker();
                            if (adTracker != null) {
                                HashMap<String, String> params = adTracker.getParams();
                                if (params != null) {
                                    // Width and height are stored as strings in the dialog
                                    // tracker's params; for example, a 720x1280 image gives "720"
                                    // and "1280".
                                    params.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 151), String.valueOf(bitmap.getWidth()));
                                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 59), String.valueOf(bitmap.getHeight()));
                                    // This log line reads the package and version from the tracker
                                    // passed to load, not from the dialog's own tracker.
                                    String arg1 = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 73) + tracker.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 152) + tracker.getVersionName();
                                    Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 152), arg1);
                                    String arg2 = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237) + bitmap.getWidth() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 175) + bitmap.getHeight();
                                    Logger2.log2(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 154), arg2);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onImageFailed(String url, String msg) {

                    // A failed image load is reported with the URL and the loader's message joined
                    // into one string.
                    tracker.report(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 41), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 37) + url + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 21) + msg, "", "");
                }
            });

        } else {
            // With no URLs, a bitmap already attached is measured the same way as a loaded one,
            // and nothing more is done.
            if (dialog.getBitmap() != null) {

                ActivityTracker adTracker = dialog.getTracker();
                if (adTracker != null) {
                    HashMap<String, String> params = adTracker.getParams();
                    if (params != null) {
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 239), String.valueOf(dialog.getBitmap().getWidth()));
                        params.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 216), String.valueOf(dialog.getBitmap().getHeight()));
                    }
                }
                return;
            }
            // A report is sent only when the dialog has no code, has no fallback, and has a status
            // other than the one compared here.
            if (TextUtils.isEmpty(dialog.getCode())) {
                if (dialog.getFallback() == null) {
                    if (!TextUtils.equals(dialog.getStatus(), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                        tracker.report(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 220), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237), "", "");
                    }
                }
            }
        }
    }
}
