package app.cache.sdk.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.qzf.jjjhdj.mig.R;

/**
 * Base of the account-bind form: the delayed hint toasts, the check's last answer and the bind result's receiver.
 */
public class EmptyStub extends Activity {
    public Handler handler;
    public String message;
    public ProgressDialog progressDialog;

    public final Runnable hexToastTask = () -> showToast(getString(R.string.hint_name));
    public final Runnable base64ToastTask = () -> showToast(getString(R.string.hint_password_confirm));
    public final Runnable messageToastTask = () -> showToast(message);

    public interface BindCallback {
        void onResult(String name);
    }

    public static BindCallback bindCallback;

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
