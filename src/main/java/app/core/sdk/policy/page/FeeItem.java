package app.core.sdk.policy.page;

import android.app.Activity;

import app.sdk.core.core.bridge.CDKeyDialog;
import app.sdk.bridge.SdkBridge;

/**
 * The agreement pages (user agreement, privacy policy, extra agreement) and the server's agreement flag.
 */
public class FeeItem {
    private static final FeeItem instance = new FeeItem();

    public static FeeItem getInstance() {
        return instance;
    }

    public void openFirstLink(Activity activity, int companyIndex) {
        openPage(activity, "user_agreement_url");
    }

    public void openSecondLink(Activity activity, int companyIndex) {
        openPage(activity, "privacy_policy_url");
    }

    public void openThirdLink(Activity activity, int companyIndex) {
        openPage(activity, "extra_agreement_url");
    }

    private void openPage(Activity activity, String key) {
        SdkBridge.openWebPage(activity, CDKeyDialog.appMetaData().getString(key), null);
    }

    // -1 while the server has given none
    public int getAgreementFlag() {
        return CDKeyDialog.appMetaData().getInt("agreement_flag", -1);
    }
}
