/*
 * Collects a user's name, ID number (entered twice), phone number and code, then sends them to
 * AdManager's register API. Text watchers on the name and both ID fields debounce hint tasks
 * through the shared Handler in url, and the ID watcher stores a validation string in result that
 * submit later checks. The close and submit buttons both require the agreement box to be ticked,
 * offering a dialog that ticks it and then continues. submit checks fields in a fixed order, shows
 * a progress dialog during the request, and on success saves the name and finishes after two
 * staged one-second delays.
 */
package com.melvodor.register;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import app.cache.sdk.sdk.support.PolicyManager;
import app.cache.store.core.AdManager;
import app.cache.store.core.AdManager.RegisterCallback;
import app.cache.store.CDKeyDialog;
import app.cache.store.core.EmptyStub;

/**
 * Real-name registration screen; onCreate must bind every view and create the Handler before
 * setupListeners runs, because each listener reads those fields.
 */
public class RealNameRegisterActivity extends EmptyStub {

    public ImageView closeButton;
    public EditText nameEdit;
    public EditText idNumberEdit;
    public EditText idNumberConfirmEdit;
    public EditText phoneEdit;
    public EditText codeEdit;
    public ImageView submitButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;
    /**
     * Used as the log tag by the name watcher.
     */
    public String tag = HexDecryptUtils.decrypt(new byte[] {}, 234);

    // Turns two fixed ranges of the agreement text into red clickable links
    public final void setupAgreementLinks() {
        String fullText = agreementText.getText().toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyManager.getInstance().showUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link styling (including the underline) is
                // skipped and only the red colour is applied.
                ds.setColor(0xFFFF0000);
            }
        };
        
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyManager.getInstance().showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFF0000);
            }
        };
        
        // Spans cover [6,10) and [11,15), four characters each, with character 10 left plain
        // between them; an agreement text shorter than 15 characters makes setSpan throw
        // IndexOutOfBoundsException.
        int agreementStart = 6;
        int agreementEnd = 10;
        int privacyStart = 11;
        int privacyEnd = 15;
        
        // EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that span, while text
        // inserted at its start stays outside it.
        spannable.setSpan(agreementSpan, agreementStart, agreementEnd, 
            SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(privacySpan, privacyStart, privacyEnd, 
            SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpans, so neither
        // policy screen would open.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm3);

        closeButton = findViewById(R.id.t81);
        nameEdit = findViewById(R.id.e5p);
        idNumberEdit = findViewById(R.id.uei);
        idNumberConfirmEdit = findViewById(R.id.j1l);
        phoneEdit = findViewById(R.id.yt0);
        codeEdit = findViewById(R.id.wi7);
        submitButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.xeo);
        // Every watcher and the register callback post to this Handler, so it must exist before
        // setupListeners attaches them.
        url = new Handler();

        setupListeners();
    }

    public final void setupListeners() {
        // Each watcher re-schedules its hint task three seconds after the last edit
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the trimmed name on every edit.
                Log.i(tag, HexDecryptUtils.decrypt(new byte[] {}, 163) + s.toString().trim());
                
                // Removing before re-posting makes this a debounce: edits at 0 s and 1 s leave one
                // pending run at 4 s.
                url.removeCallbacks(hexToastTask);
                
                String text = s.toString().trim();
                // The task is scheduled only when the trimmed name lacks this substring; once it
                // appears, the last pending run is already cancelled above.
                if (!text.contains(Base64DecryptUtils.decrypt(new byte[] {}, 252))) {
                    url.postDelayed(hexToastTask, 3000);
                }
            }
        });

        idNumberConfirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                url.removeCallbacks(base64ToastTask);
                
                String idNumber = idNumberEdit.getText().toString();
                // Compares the untrimmed confirm text with the untrimmed first ID, so "123 "
                // against "123" still schedules the task, whereas submit compares trimmed values.
                if (!idNumber.equals(s.toString())) {
                    url.postDelayed(base64ToastTask, 3000);
                }
            }
        });

        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                url.removeCallbacks(messageToastTask);
                
                // Stores the validator's verdict in result, which submit checks before
                // registering; the task is scheduled only when the verdict differs from the
                // expected value.
                result = CDKeyDialog.validateIdCard(s.toString().trim());
                if (!result.equals(HexDecryptUtils.decrypt(new byte[] {}, 50))) {
                    url.postDelayed(messageToastTask, 3000);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the button from transparent to opaque over 300 ms as tap feedback; it does
                // not delay the logic below.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                
                if (!agreeCheckBox.isChecked()) {
                    // Non-cancelable, so the user must pick one of the two buttons to leave the
                    // dialog.
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[] {}, 254))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[] {}, 52))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[] {}, 225), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only closes the dialog; the screen stays open and the box
                                    // stays unticked.
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[] {}, 35), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ticking the box first means a later tap skips this dialog.
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // Already agreed, so the screen closes at once.
                    finish();
                }
            }
        });
        
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                
                if (!agreeCheckBox.isChecked()) {
                    // Same gate as the close button, but the positive choice continues to submit
                    // instead of finishing.
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(Base64DecryptUtils.decrypt(new byte[] {}, 160))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[] {}, 126))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[] {}, 218), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[] {}, 204), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    // Runs after the box is ticked, so submit itself never
                                    // re-checks agreement.
                                    submit();
                                }
                            })
                            .create()
                            .show();
                } else {
                    submit();
                }
            }
        });

        // Spans are applied last, after all click and text listeners are attached.
        setupAgreementLinks();
    }

    /**
     * Checks run in a fixed order and the first failure shows one toast and returns, so with both
     * name and ID empty only the name message appears.
     */
    public final void submit() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 161));
            return;
        }
        
        String idNumber = idNumberEdit.getText().toString().trim();
        if (idNumber.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 153));
            return;
        }
        
        String idNumberConfirm = idNumberConfirmEdit.getText().toString().trim();
        if (idNumberConfirm.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 76));
            return;
        }
        
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 215));
            return;
        }
        
        String code = codeEdit.getText().toString().trim();
        if (code.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 204));
            return;
        }
        
        // Beyond being non-empty, the name must contain this substring.
        if (!name.contains(Base64DecryptUtils.decrypt(new byte[] {}, 22))) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 49));
            return;
        }
        
        // Uses the trimmed values, so surrounding spaces in either ID field do not cause a
        // mismatch here.
        if (!idNumber.equals(idNumberConfirm)) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 78));
            return;
        }
        
        // result holds the ID watcher's last verdict; when it is not the accepted value, that
        // verdict itself is shown as the toast.
        if (!result.equals(Base64DecryptUtils.decrypt(new byte[] {}, 71))) {
            showToast(result);
            return;
        }
        
        // The empty title leaves the progress dialog with only a message; the reference is kept so
        // the callback can dismiss it.
        loadingDialog = ProgressDialog.show(this, "", HexDecryptUtils.decrypt(new byte[] {}, 186));
        
        // Inside the callback, the int parameter result shadows the String field of the same name.
        AdManager.getRegisterApi().register(name, idNumber, phone, code, new RegisterCallback() {
            @Override
            public void onResult(int result, String message, int age) {
                // Dismissed straight away, before the delayed feedback below.
                loadingDialog.dismiss();
                
                // On success the toast appears about 1 s after the response and the screen closes
                // about 1 s later, roughly 2 s in total.
                url.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 4));
                            url.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Saves the name before finishing.
                                    EmptyStub.deadlineTime.save(name);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // On failure the server's message is appended to the toast and the
                            // screen stays open for another attempt.
                            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 3) + message);
                        }
                    }
                }, 1000);
            }
        });
    }
}
