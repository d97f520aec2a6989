// Stand-in for the mimo ad SDK's activation popup styles: one style (A), whose popup is the project's style-A
// dialog (app2/lib/sdk/ad/core/activate/popup/EmptyStub).
package com.miui.zeus.mimo.sdk.activate;

import app2.lib.sdk.ad.core.activate.popup.EmptyStub;
import app2.lib.sdk.ad.core.activate.popup.FeeStub;

public enum ActivatePopupStyleType {
    POPUP_A;

    public static ActivatePopupStyleType typeOf(String style) {
        return POPUP_A;
    }

    public FeeStub create() {
        return new EmptyStub();
    }
}
