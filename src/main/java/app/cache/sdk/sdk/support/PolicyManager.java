/*
 * Opens the user agreement or the privacy policy through the policy page helper, which reads each
 * page's URL from the app's meta-data.
 */
package app.cache.sdk.sdk.support;

import app.core.sdk.policy.page.FeeItem;
import app.sdk.bridge.SdkBridge;

// Opens the policy pages from the forms.
public class PolicyManager {
    private static final PolicyManager instance = new PolicyManager();

    public static PolicyManager getInstance() {
        return instance;
    }

    public void showUserAgreement() {
        FeeItem.getInstance().openFirstLink(SdkBridge.getInstance().getActivity(), 0);
    }

    public void showPrivacyPolicy() {
        FeeItem.getInstance().openSecondLink(SdkBridge.getInstance().getActivity(), 0);
    }
}
