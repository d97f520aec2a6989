package app2.lib.sdk.ad.core.activate.popup;

import android.view.View;

import app2.lib.sdk.ad.core.activate.PopupInfo;

// An activation popup: shown for an installed app, with open and cancel.
public interface FeeStub {
    void show(PopupInfo info, AdData callback);

    void dismiss();

    interface AdData {
        void onCancelClicked(View view);

        void onOpenClicked(View view);

        void onShown();

        void onDismissed();
    }
}
