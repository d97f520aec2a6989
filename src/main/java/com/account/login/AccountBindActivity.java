/*
 * Presents a form with name, password, confirm-password and code fields, checks them as the user
 * types and again on submit, then sends them through AdManager.bindAccount. Each text watcher
 * cancels its pending hint on the shared handler and reposts it three seconds later while the
 * input still fails its check, so a hint appears only after typing pauses. The code watcher stores
 * the result of CDKeyDialog.validateIdCard in message, which submitRegistration reads later, so
 * submitting depends on that watcher having run. On a zero status a toast is shown, and one second
 * later the name goes to EmptyStub.bindCallback and the screen closes.
 */
package com.account.login;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import app.cache.sdk.store.AdManager;
import app.cache.store.CDKeyDialog;
import app.cache.sdk.store.EmptyStub;

public class AccountBindActivity extends EmptyStub {

    /**
     * Tag used by the name field's Log.i call.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 65);


    public ImageView backButton;
    public EditText nameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText codeInput;
    public ImageView submitButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.okl);

        backButton = findViewById(R.id.t81);
        nameInput = findViewById(R.id.e5p);
        passwordInput = findViewById(R.id.uei);
        confirmPasswordInput = findViewById(R.id.j1l);
        codeInput = findViewById(R.id.wi7);
        submitButton = findViewById(R.id.tv_realname_login);
        // The handler must exist before setupListeners runs, because every watcher and the bind
        // callback post through it; it is created here on the main thread, so its tasks run there.
        handler = new Handler();

        setupListeners();
    }

    public final void setupListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Logs the trimmed name after a fixed prefix on every edit.
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 1) + editable.toString().trim());
                // Restart the delayed hint whenever the text changes
                handler.removeCallbacks(hexToastTask);
                String str = Base64DecryptUtils.decrypt(new byte[]{}, 41);
                // A name that contains str suppresses the hint; any other name, including an empty
                // one, schedules it.
                if (!editable.toString().trim().contains(str)) {
                    handler.postDelayed(hexToastTask, 3000);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancelling first means only the latest text decides whether the hint fires.
                handler.removeCallbacks(base64ToastTask);
                // Hint only when the confirmation differs from the password
                if (!passwordInput.getText().toString().equals(editable.toString())) {
                    handler.postDelayed(base64ToastTask, 3000);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(messageToastTask);
                // message carries the validation result from typing to submit, since
                // submitRegistration compares it rather than validating again.
                message = CDKeyDialog.validateIdCard(editable.toString().trim());
                // Any result other than the compared text counts as a failure and schedules
                // messageToastTask.
                if (!message.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
                    handler.postDelayed(messageToastTask, 3000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the button in over 300 ms, but finish is called at once, so the animation
                // does not delay closing.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300);
                alpha.start();
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300);
                alpha.start();
                // Validation runs immediately and is not delayed by the fade.
                submitRegistration();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: empty name,
     * password, confirmation and code, then the name's required text, the password match, then the
     * stored code result. Example: a filled name with an empty password shows only the password
     * toast, even if the code is also empty.
     */
    public final void submitRegistration() {
        String str = nameInput.getText().toString().trim();

        if (str.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 40));
            return;
        }


        String s = passwordInput.getText().toString().trim();
        if (s.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 80));
            return;
        }

        String s2 = confirmPasswordInput.getText().toString().trim();

        if (s2.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 102));
            return;
        }
        String s3 = codeInput.getText().toString().trim();

        if (s3.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 165));
            return;
        }

        if (!str.contains(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 253));
            return;
        }

        // Both sides are trimmed here, so "abc " and "abc" match, although the watcher compares
        // the untrimmed confirmation.
        if (!s.equals(s2)) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            return;
        }

        if (!message.equals(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
            // Unlike the watcher, submit shows message itself, so the user sees validateIdCard's
            // own text.
            showToast(message);
            return;
        }

        // Kept in a field so the callback can dismiss it once the result arrives.
        progressDialog = ProgressDialog.show(this, "", Base64DecryptUtils.decrypt(new byte[]{}, 41));

        // Only the trimmed name, password and code are sent; the confirmation serves solely for
        // the match check.
        AdManager.getInstance().bindAccount(str, s, s3, new AdManager.StatusCallback() {
            @Override
            public void onResult(final int status, final String message, int i) {
                // Posting through handler runs the dismiss and toasts on the main thread,
                // whichever thread delivers the result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (status == 0) {
                            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 66));
                            // The one-second delay leaves the success toast visible before the
                            // callback fires and the screen closes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EmptyStub.bindCallback.onResult(str);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // A non-zero status appends the returned message to a prefix and keeps
                            // the form open for another attempt.
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 115) + message);
                        }
                    }
                });
            }
        });
    }
}
