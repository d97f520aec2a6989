/*
 * Shows a modal activation popup over the current top activity and closes it again. The
 * constructor registers the instance with a listener registry, so a later result of true closes
 * the dialog. If that does not happen, the dialog closes itself after the delay given by the popup
 * info. show builds the content view, wires its buttons and the dialog lifecycle to an optional
 * callback, sizes the window and then shows it. The url field holds the dialog that show created
 * and dismiss closes.
 */
package app2.lib.sdk.ad.core.activate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import app2.lib.sdk.ad.core.activate.PopupInfo;
import app2.ad.sdk.core.internal.monitor.ResultListener;
import app2.ad.sdk.core.internal.monitor.ListenerRegistry;
import app.core.common.base.shared.util.AdFilter;
import app2.sdk.core.base.common.util.AppContextProvider;
import app.core.common.base.shared.util.DownloadWorker;

public class EmptyStub implements FeeStub, ResultListener {

    public Dialog url;

    public EmptyStub() {
        // Registering here means every instance receives onResult calls from construction on, and
        // no unregister step appears in this class.
        ListenerRegistry.getInstance().register(this);
    }

    @Override
    public void onResult(boolean dismissImmediately) {
        if (dismissImmediately) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The guard makes dismiss a no-op when no dialog is showing, so the timer and onResult can
        // both call it without harm.
        if (url != null && url.isShowing()) {
            url.dismiss();
            url = null;
        }
    }

    public final void applyWindowSize(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        // Screen width minus a 12dp margin on each side
        params.width = app2.sdk.core.internal.common.util.device.EmptyStub.getScreenWidth(AppContextProvider.getContext()) -
                2 * app2.sdk.core.internal.common.util.device.EmptyStub.dpToPx(AppContextProvider.getContext(), 12.0f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }

    /**
     * A null or empty label adds nothing, because TextUtils.isEmpty treats null as empty; the
     * fixed fragments around it are always appended.
     */
    public final String buildTitle(PopupInfo parseRequester) {
        StringBuilder builder = new StringBuilder();
        builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 31));
        builder.append(HexDecryptUtils.decrypt(new byte[] {2}, 32));
        builder.append(TextUtils.isEmpty(parseRequester.getLabel())
                ? ""
                : parseRequester.getLabel());
        builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 55));
        builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 61));
        return builder.toString();
    }

    @Override
    public void show(PopupInfo parser,
                     final FeeStub.AdData callback) {
        if (parser == null) {
            return;
        }

        Activity activity = app.sdk.core.core.base.AdManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }

        // If this check returns true for the activity, nothing is shown and the callback is never
        // invoked.
        if (DownloadWorker.client(activity)) {
            return;
        }

        ActivatePopupStyleViewA contentView = ActivatePopupStyleViewA.a(activity);
        contentView.setTitle(buildTitle(parser));
        contentView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback parameter may be null, so each listener checks it before
                // forwarding.
                if (callback != null) {
                    callback.onCancelClicked(view);
                }
            }
        });
        contentView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onOpenClicked(view);
                }
            }
        });

        // The delay is read in milliseconds and starts when show runs, before the dialog exists;
        // dismiss later closes whatever dialog url holds at that moment.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, parser.getDismissDelay());

        // Dialog theme is looked up by its resource name
        url = new Dialog(activity, AdFilter.getStyleId(
                Base64DecryptUtils.decrypt(new byte[] {}, 113)));
        url.setContentView(contentView);
        url.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onShown();
                }
            }
        });

        url.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });

        // Window attributes are applied before show, so the dialog first appears at the computed
        // width.
        applyWindowSize(url);
        url.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both ignored, so the dialog closes only through
        // dismiss or whatever the callback does on a button click.
        url.setCancelable(false);
        url.show();
    }
}
