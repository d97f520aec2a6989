/*
 * Shows an activation popup over the current top activity and closes it when a positive result
 * arrives. The constructor registers the instance with ListenerRegistry, so onResult can reach
 * dismiss. showPopup builds the view and sends its button clicks and window attach/detach events
 * to the caller's EmptyStub. It keeps the DownloadWorker that wraps the view in a field, which
 * dismiss hides and clears.
 */
package app2.ad.sdk.core.internal.activate.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import app2.ad.sdk.core.internal.activate.ActivateInfo;
import app2.ad.sdk.core.internal.monitor.ListenerRegistry;
import app2.ad.sdk.core.internal.monitor.ResultListener;
import app2.sdk.core.lib.base.overlay.DownloadWorker;

public class CDKeyDialog implements AdManager, ResultListener {
    /**
     * Holds the worker of the most recently shown popup; it is null before any show and after
     * dismiss.
     */
    public DownloadWorker worker;

    public CDKeyDialog() {
        // Receives results so that an open popup can be dismissed
        ListenerRegistry.getInstance().register(this);
    }

    @Override
    public void onResult(boolean z) {
        // A false result leaves any open popup in place.
        if (z) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the field makes a repeated dismiss, or one with nothing shown, do nothing.
        if (this.worker != null) {
            this.worker.hide();
            this.worker = null;
        }
    }

    /**
     * The title is two fixed decoded parts, then the info text, then two more fixed decoded parts;
     * a null or empty text adds nothing, so only the fixed parts remain.
     */
    public final String buildTitle(ActivateInfo activateInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 125)).append(HexDecryptUtils.decrypt(new byte[]{}, 74));
        sb.append(!TextUtils.isEmpty(activateInfo.getText()) ? activateInfo.getText() : "").append(Base64DecryptUtils.decrypt(new byte[]{}, 94)).append(HexDecryptUtils.decrypt(new byte[]{}, 184));
        return sb.toString();
    }

    @Override
    public void showPopup(ActivateInfo activateInfo, final AdManager.EmptyStub emptyStub) {
        Activity activity = app.sdk.core.core.base.AdManager.getInstance().getTopActivity();
        // When there is no top activity, or it is unavailable, nothing is shown and worker keeps
        // its previous value.
        if (activity != null && !app.core.common.base.shared.util.DownloadWorker.isUnavailable(activity)) {
            ActivatePopupStyleViewB popupView = ActivatePopupStyleViewB.a(activity);
            popupView.setImage(activateInfo.getImage());
            popupView.setTitle(buildTitle(activateInfo));
            popupView.setClickOpenBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each callback checks emptyStub, so passing null still shows a popup whose
                    // events are ignored.
                    if (emptyStub != null) {
                        emptyStub.onOpen(view);
                    }
                }
            });
            popupView.setClickCancelBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emptyStub != null) {
                        emptyStub.onCancel(view);
                    }
                }
            });
            popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (emptyStub != null) {
                        emptyStub.onAttach();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (emptyStub != null) {
                        emptyStub.onDetach();
                    }
                }
            });
            // The worker is stored before show so that a later dismiss or positive result can hide
            // it.
            this.worker = DownloadWorker.create(popupView, activateInfo.getTarget());
            this.worker.show();
        }
    }
}
