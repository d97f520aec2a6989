/*
 * Shows the agreement prompt in a centred window. Its body text carries two or three tappable link
 * ranges, and it has close, decline and accept buttons plus an optional age-rating badge. onCreate
 * fills the layout from the AgreementConfig singleton and tags each button with an integer, and
 * onClick branches on that tag. Accepting calls markAcknowledged and the loader's callback before
 * finishing. Closing or declining either finishes through closeDialog or, for some agreement flag
 * values, first shows a confirmation dialog from createMyDialog while the main view is hidden. The
 * rootView and cancelDialog fields are shared between showCancelDialog and that dialog's
 * listeners, so onCreate must have run before either is used.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.host.main.R;

import app.core.sdk.common.util.AppBootstrap;
import app.ad.agent.core.util.Logger2;
import app.core.sdk.policy.config.AgreementConfig;
import app.core.sdk.policy.page.FeeItem;
import app.core.sdk.policy.stats.EventReporter;
import app.launch.LaunchHelper;
import app.launch.ui.SizedDialog;

import base.ui.bridge.SdkBridge;

/**
 * Acts as its own click listener for the three buttons and the age badge, and ignores the back key
 * and unhandled touches so the prompt stays up until a button is used.
 */
public class AgreementDialogActivity extends SdkBridge implements View.OnClickListener {
    /**
     * Age-rating badge; its visibility and image follow getAgeTipsLevel, and tapping it opens the
     * URL from getAgeTipsUrl.
     */
    private ImageView ageAppropriateTips;
    /**
     * Confirmation dialog built in showCancelDialog; each of its listeners calls cancel on it, so
     * it must be assigned before the dialog is shown.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private final String TAG = HexDecryptUtils.decrypt(new byte[0], 99);
    /**
     * Null until onCreate looks it up; showCancelDialog hides it, and the confirmation's close
     * icon and some negative clicks make it visible again.
     */
    private View rootView = null;
    /**
     * Holds the age-tips level copied in onCreate and passed to getAgeTipsUrl when the badge is
     * tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate with 0 as the default, and passed to every link
     * opener when a span is tapped.
     */
    public int companyIndex = 0;

    /**
     * Decline path: calls clearAcknowledged, then the loader's url() only if a loader is set, then
     * finishes; the accept path uses markAcknowledged and callback instead.
     */
    private void closeDialog() {
        LaunchHelper.getInstance(this).clearAcknowledged();
        if (LaunchHelper.getInstance(this).loader != null) {
            LaunchHelper.getInstance(this).loader.url();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog: message and content become the positive and negative button
     * labels, and the text is always createSpannableString(1). A null listener leaves that control
     * without a handler.
     */
    private Dialog createMyDialog(Context context, String title, String message, String content, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener listener) {
        Dialog dialog = new SizedDialog(context, 330.0f, -2.0f, R.layout.dialog_agreement_cancel, R.style.agreement_cancel_dialog);
        dialog.setContentView(R.layout.dialog_agreement_cancel);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_cancel_content);
        Button positiveBtn = (Button) dialog.findViewById(R.id.btn_positive);
        Button negativeBtn = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView close = (AppCompatImageView) dialog.findViewById(R.id.iv_cancel_close);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links are
        // drawn but never fire.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveBtn.setText(message);
        negativeBtn.setText(content);
        if (positiveListener != null) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeBtn.setOnClickListener(negativeListener);
        }
        if (listener != null) {
            close.setOnClickListener(listener);
        }
        return dialog;
    }

    /**
     * Type 1 picks the cancel wording and its offsets, and any other type picks the main agreement
     * wording. A non-empty extra agreement picks the extra variant and adds a third link. Offsets
     * are fixed character positions tied to the string resources, with exclusive ends. For type 0
     * the links cover 7 to 13, 14 to 20 and 21 to 29; for type 1 they cover 2 to 6, 7 to 11 and 12
     * to 18. Editing a string without moving its offsets shifts the links, and a string shorter
     * than an end makes setSpan throw IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        int start;
        int start1;
        int len;
        int start2;
        int len1;
        String input = AgreementConfig.getInstance().getExtraAgreement();
        // This default wording is only kept for type 0; type 1 replaces it below.
        String showStr = TextUtils.isEmpty(input) ? getResources().getString(R.string.agreement_content) : getResources().getString(R.string.agreement_content_extra);
        if (type == 1) {
            showStr = TextUtils.isEmpty(input) ? getResources().getString(R.string.cancel_content) : getResources().getString(R.string.cancel_content_extra);
            start = 2;
            start1 = 7;
            len = 4;
            start2 = 12;
            len1 = 6;
        } else {
            start = 7;
            start1 = 14;
            len = 6;
            start2 = 21;
            len1 = 8;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(showStr);
        // The colour strings are parsed with Color.parseColor, which throws
        // IllegalArgumentException for an unparseable value; 34 is the value of
        // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        if (TextUtils.isEmpty(input)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 118))), start, start + len, 34);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 120))), start1, start1 + len, 34);
        } else {
            String decrypt = HexDecryptUtils.decrypt(new byte[0], 245);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt)), start, start + len, 34);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 54))), start1, start1 + len, 34);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 25))), start2, start2 + len1, 34);
        }
        // Both link spans are always added; each opens its link with companyIndex read at click
        // time, so a later change to that field takes effect.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.report(Base64DecryptUtils.decrypt(new byte[0], 232));
                FeeItem.getInstance().openFirstLink(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 60)));
                // Turning off the underline that ClickableSpan draws by default leaves the colour
                // as the only link cue.
                ds.setUnderlineText(false);
            }
        }, start, start + len, 0);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FeeItem.getInstance().openSecondLink(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
                EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 145));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 148)));
                ds.setUnderlineText(false);
            }
        }, start1, start1 + len, 0);
        // The third link exists only with an extra agreement, matching the third coloured range
        // set above.
        if (!TextUtils.isEmpty(input)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    FeeItem.getInstance().openThirdLink(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
                    EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 93));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 70)));
                    ds.setUnderlineText(false);
                }
            }, start2, start2 + len1, 0);
        }
        return spannableString;
    }

    /**
     * Maps -1 from FeeItem to 6 and passes every other value through. For example, -1 becomes 6,
     * which shows the decline button and sends both close and decline through the confirmation
     * dialog.
     */
    private int getAgreementFlag() {
        int flag = FeeItem.getInstance().getAgreementFlag();
        return flag == -1 ? 6 : flag;
    }

    /**
     * The positive button repeats the accept path of tag 2. The negative button leaves through
     * closeDialog for flags 3 and 6, and otherwise dismisses the dialog and shows the main view
     * again. The close icon always returns to the main view.
     */
    private void showCancelDialog(final int flag) {
        EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 136));
        Dialog createMyDialog = createMyDialog(this, "", getString(R.string.cancel_positive), getString(R.string.cancel_negative), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(Base64DecryptUtils.decrypt(new byte[0], 232));
                AgreementDialogActivity.this.cancelDialog.cancel();
                LaunchHelper.getInstance(AgreementDialogActivity.this).markAcknowledged();
                if (LaunchHelper.getInstance(AgreementDialogActivity.this).loader != null) {
                    LaunchHelper.getInstance(AgreementDialogActivity.this).loader.callback();
                }
                AgreementDialogActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(Base64DecryptUtils.decrypt(new byte[0], 219));
                if (flag == 3 || flag == 6) {
                    AgreementDialogActivity.this.closeDialog();
                    return;
                }
                AgreementDialogActivity.this.cancelDialog.cancel();
                AgreementDialogActivity.this.rootView.setVisibility(View.VISIBLE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 193));
                AgreementDialogActivity.this.cancelDialog.cancel();
                AgreementDialogActivity.this.rootView.setVisibility(View.VISIBLE);
            }
        });
        // Stored before show so the listeners above can reach the dialog through this field.
        this.cancelDialog = createMyDialog;
        // Back presses and outside touches cannot dismiss it, so only its three controls end it.
        createMyDialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.show();
        // INVISIBLE hides the main content but keeps its space in the window while the
        // confirmation is up.
        this.rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tags set in onCreate are 1 for close, 2 for accept and 3 for decline, and any tagged view
     * must carry an Integer. Close shows the confirmation for flags 2, 3, 5 and 6, but decline
     * does so only for 5 and 6. So with flag 2, close asks for confirmation while decline goes
     * straight to closeDialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int sortId = ((Integer) v.getTag()).intValue();
            switch (sortId) {
                case 1:
                    EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 211));
                    int action = getAgreementFlag();
                    if (action == 2 || action == 3 || action == 5 || action == 6) {
                        showCancelDialog(action);
                        return;
                    } else {
                        closeDialog();
                        return;
                    }
                case 2:
                    EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 116));
                    LaunchHelper.getInstance(this).markAcknowledged();
                    if (LaunchHelper.getInstance(this).loader != null) {
                        LaunchHelper.getInstance(this).loader.callback();
                    }
                    finish();
                    return;
                case 3:
                    EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 198));
                    int action1 = getAgreementFlag();
                    if (action1 == 5 || action1 == 6) {
                        showCancelDialog(action1);
                        return;
                    } else {
                        closeDialog();
                        return;
                    }
                default:
                    return;
            }
        } else if (v.getId() == R.id.iv_age_tips) {
            // A null or empty URL makes the badge tap do nothing.
            String url = AgreementConfig.getInstance().getAgeTipsUrl(this, this.flag);
            if (!TextUtils.isEmpty(url)) {
                AgreementConfig.getInstance().openLink(this, url);
            }
        }
    }

    /**
     * Reads the screen setup, tips, links, buttons and badge from AgreementConfig, then reports an
     * event once the UI is wired.
     */
    @Override
    public void onCreate(Bundle arg0) {
        // Sets the configured orientation unless the app targets API 28 or higher and the device
        // runs API 26 or 27, where it only logs.
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[0], 29), HexDecryptUtils.decrypt(new byte[0], 249));
        } else {
            setRequestedOrientation(AgreementConfig.getInstance().getScreenOrientation());
        }
        AgreementConfig.getInstance().prepareActivity(this);
        super.onCreate(arg0);
        setContentView(R.layout.activity_agreement_dialog);
        this.rootView = findViewById(R.id.agreement_root);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the width and wraps its
        // height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView integrity = (TextView) findViewById(R.id.tv_integrity);
        TextView defaultTip = (TextView) findViewById(R.id.tv_default_tip);
        TextView psi = (TextView) findViewById(R.id.tv_psi);
        // All three tip views start hidden. A null or empty tip list shows just the default tip;
        // otherwise each view appears only if some entry contains its key, and one entry may show
        // several.
        integrity.setVisibility(View.GONE);
        defaultTip.setVisibility(View.GONE);
        psi.setVisibility(View.GONE);
        String[] str = AgreementConfig.getInstance().getTipTypes();
        if (str == null || str.length <= 0) {
            defaultTip.setVisibility(View.VISIBLE);
            defaultTip.setText(getResources().getString(R.string.default_tip_title) + getResources().getString(R.string.default_tip_text));
        } else {
            for (int i = 0; i < AgreementConfig.getInstance().getTipTypes().length; i++) {
                String tip = AgreementConfig.getInstance().getTipTypes()[i];
                if (tip.contains(HexDecryptUtils.decrypt(new byte[0], 59))) {
                    defaultTip.setVisibility(View.VISIBLE);
                    defaultTip.setText(getResources().getString(R.string.default_tip_title) + getResources().getString(R.string.default_tip_text));
                }
                if (tip.contains(Base64DecryptUtils.decrypt(new byte[0], 76))) {
                    integrity.setVisibility(View.VISIBLE);
                    integrity.setText(getResources().getString(R.string.integrity_title) + getResources().getString(R.string.integrity_text));
                }
                if (tip.contains(Base64DecryptUtils.decrypt(new byte[0], 45))) {
                    psi.setVisibility(View.VISIBLE);
                    psi.setText(getResources().getString(R.string.psi_title) + getResources().getString(R.string.psi_text));
                }
            }
        }
        this.companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[0], 23), 0);
        TextView tvTitle = (TextView) findViewById(R.id.tv_agreement_content);
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        // These tags drive the switch in onClick, so changing one here means changing its case
        // there.
        this.closeBtn = (Button) findViewById(R.id.btn_agreement_close);
        this.closeBtn.setTag(1);
        this.nagativeBtn = (Button) findViewById(R.id.btn_agreement_negative);
        this.nagativeBtn.setTag(3);
        this.positiveBtn = (Button) findViewById(R.id.btn_agreement_positive);
        this.positiveBtn.setTag(2);
        this.ageAppropriateTips = (ImageView) findViewById(R.id.iv_age_tips);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 44), HexDecryptUtils.decrypt(new byte[0], 211) + AgreementConfig.getInstance().getAgeTipsLevel());
        // Levels 1 to 3 show the matching badge image and any other value hides it; a hidden GONE
        // badge receives no clicks despite the listener set below.
        int i2 = AgreementConfig.getInstance().getAgeTipsLevel();
        this.flag = i2;
        switch (i2) {
            case 1:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_age_tips_level_one));
                break;
            case 2:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_age_tips_level_two));
                break;
            case 3:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_age_tips_level_three));
                break;
            default:
                this.ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        this.closeBtn.setOnClickListener(this);
        this.nagativeBtn.setOnClickListener(this);
        this.positiveBtn.setOnClickListener(this);
        this.ageAppropriateTips.setOnClickListener(this);
        // Decline is visible only for flags 4, 5 and 6. With the default -1, mapped to 6, it
        // shows; with 4 it shows, but both close and decline then go straight to closeDialog.
        int i3 = getAgreementFlag();
        if (i3 != 4 && i3 != 5 && i3 != 6) {
            this.nagativeBtn.setVisibility(View.GONE);
        } else {
            this.nagativeBtn.setVisibility(View.VISIBLE);
        }
        AppBootstrap.init(this);
        EventReporter.report(HexDecryptUtils.decrypt(new byte[0], 127));
    }

    /**
     * Returning false without calling super skips Activity's default touch handling, which for a
     * floating window can finish the activity on a touch outside it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // Swallow the back key so the agreement cannot be dismissed without a choice
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; every other key gets the default handling.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
