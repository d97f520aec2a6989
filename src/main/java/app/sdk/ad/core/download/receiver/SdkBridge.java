/*
 * Listens for broadcasts with one fixed action and reacts only to those whose key extra matches
 * the key given at construction. For each match it reads three integer extras (a type, a status
 * code and an error code) on a pool thread. It then maps the type, and for type 5 the error code
 * too, to one of the report methods. Each report method logs and calls the dialog, if one is
 * attached. The dialog field is the only state shared between the caller thread and the worker.
 * Events that arrive before setDialog, or after clearDialog, are dropped.
 */
package app.sdk.ad.core.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppExecutors;

/**
 * Receives state broadcasts that carry this receiver's key and forwards them,
 * on a worker thread, to the attached dialog.
 */
public class SdkBridge extends BroadcastReceiver {
    /**
     * Matched against the incoming key extra with TextUtils.equals, so a null key accepts only
     * broadcasts whose key extra is absent or null.
     */
    public String key;
    /**
     * Read on the pool thread each time an event is handled; events that arrive while it is null
     * are not queued.
     */
    public CDKeyDialog dialog;

    public SdkBridge(String key) {
        this.key = key;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips a null intent or an empty action before any comparison.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            // The constant is the receiver of equals, so any other action fails here and the
            // broadcast is ignored.
            if (HexDecryptUtils.decrypt(new byte[]{}, 70).equals(action)) {
                String ddekey = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 169));
                // Broadcasts meant for another receiver's key stop here, so several instances can
                // share the action without cross-talk.
                if (!TextUtils.equals(key, ddekey))
                    return;
                // Dispatch runs on the shared pool, so every dialog callback below runs off the
                // thread that delivered the broadcast.
                AppExecutors.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A missing extra yields Integer.MIN_VALUE, which matches no case, so a
                        // broadcast without a type does nothing.
                        int type = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 63), Integer.MIN_VALUE);
                        int statusCode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 143), Integer.MIN_VALUE);
                        int errorCode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 156), Integer.MIN_VALUE);
                        Object[] args = {};
                        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 35), args);
                        switch (type) {
                            case -8:
                                cancel();
                                break;
                            case -3:
                                // The error-code extra carries the progress here, so type -3 with
                                // errorCode 40 calls setProgress(40).
                                reportProgress(errorCode);
                                break;
                            case -2:
                                reportCode(errorCode);
                                break;
                            case 1:
                                reportFinish();
                                break;
                            case 2:
                                onComplete();
                                break;
                            // Type 4 calls onInstallSuccess and then onInstallStart, in that
                            // order, while type 3 calls only onInstallStart.
                            case 4:
                                onSuccess();
                                // state 4 also reports the install start
                            case 3:
                                onStart();
                                break;
                            case 5:
                                // Type 5 is split by the error code, and statusCode is used only
                                // when it is -2. For example, type 5 with errorCode -2 and
                                // statusCode 7 calls onStatus(null, 7); any other errorCode does
                                // nothing.
                                switch (errorCode) {
                                    case -3:
                                        reportError();
                                        break;
                                    case -2:
                                        reportStatus(statusCode);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    public final void cancel() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 106));
        // Reads the field once into a local so that a clearDialog on another thread between the
        // check and the call cannot turn it null mid-use.
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.dismiss();
    }

    public final void onComplete() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 254));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.onComplete(null, null);
    }

    public final void onStart() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.onInstallStart();
    }

    public final void onSuccess() {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 71));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.onInstallSuccess();
    }

    public final void reportFinish() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.onFinish(null);
    }

    public final void reportError() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 198));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.showError(null);
    }

    public final void reportProgress(int progress) {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 159));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.setProgress(progress);
    }

    public final void reportCode(int code) {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 177));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.onCode(null, code);
    }

    public final void reportStatus(int status) {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 204));
        CDKeyDialog listener = dialog;
        if (listener != null)
            listener.onStatus(null, status);
    }

    /**
     * Detaches the dialog without unregistering, so later matching broadcasts are still received
     * but have no effect.
     */
    public void clearDialog() {
        this.dialog = null;
    }

    public void setDialog(CDKeyDialog dialog) {
        // Null is ignored, so passing null never detaches the current dialog; clearDialog does
        // that.
        if (dialog == null) return;
        this.dialog = dialog;
    }
}
