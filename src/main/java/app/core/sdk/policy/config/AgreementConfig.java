/*
 * Reads the agreement screen's settings from the application's meta-data bundle on each call,
 * except the orientation, which comes from CDKeyDialog.reportClick(). openLink opens pages in a
 * viewer app.
 */
package app.core.sdk.policy.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import app.sdk.core.core.bridge.CDKeyDialog;

/**
 * Settings of the agreement screen, read from the application's meta-data in the manifest.
 */
public class AgreementConfig {
    private static final AgreementConfig instance = new AgreementConfig();

    public static AgreementConfig getInstance() {
        return instance;
    }

    private Bundle meta() {
        return CDKeyDialog.appMetaData();
    }

    public String getExtraAgreement() {
        return meta().getString("extra_agreement_url");
    }

    public int getScreenOrientation() {
        return CDKeyDialog.reportClick().getScreenOrientation();
    }

    /**
     * requestWindowFeature works only before the activity sets its content view, so this must be
     * called early in onCreate.
     */
    public void prepareActivity(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String[] getTipTypes() {
        String types = meta().getString("agreement_tip_types");
        // An empty or missing value gives null, not an empty array; "a,b" gives {"a", "b"}, and
        // any spaces around the commas are kept.
        return TextUtils.isEmpty(types) ? null : types.split(",");
    }

    public int getAgeTipsLevel() {
        return meta().getInt("age_tips_level", 0);
    }

    public String getAgeTipsUrl(Context context, int level) {
        return meta().getString("age_tips_url");
    }

    public void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets a context that is not an activity start the viewer; if no app can handle
        // the URL, startActivity throws.
        context.startActivity(intent);
    }
}
