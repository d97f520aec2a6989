/*
 * Interface for a popup that shows activation info and reports open, cancel, attach and detach
 * events to an EmptyStub.
 */
package app2.ad.sdk.core.internal.activate.popup;

import android.view.View;

import app2.ad.sdk.core.internal.activate.ActivateInfo;

public interface AdManager {
    void dismiss();

    void showPopup(ActivateInfo activateInfo, EmptyStub emptyStub);

    interface EmptyStub {
        void onAttach();

        void onCancel(View view);

        void onDetach();

        void onOpen(View view);
    }
}
