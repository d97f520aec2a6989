/*
 * Gives the real-name form activity its shared pieces: a handler, three runnables that toast hints
 * or the last server answer, a loading dialog field, and a store for the certified name.
 */
package app.cache.store.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.qzf.jjjhdj.mig.R;

import app.router.AppContext;

/**
 * Base of the real-name form: the delayed hint toasts, the ID check's last answer and the certified-name store.
 */
public class EmptyStub extends Activity {
    public Handler url;
    public String result;
    public ProgressDialog loadingDialog;

    public final Runnable hexToastTask = () -> showToast(getString(R.string.hint_name));
    public final Runnable base64ToastTask = () -> showToast(getString(R.string.hint_id_confirm));
    /**
     * Reads result when it runs, not when it is built, so it toasts whatever answer was set before
     * it was posted.
     */
    public final Runnable messageToastTask = () -> showToast(result);

    // Keeps the name the server certified
    public static final NameStore deadlineTime = new NameStore();

    /**
     * Stores the name in a private file named realname under the key certified_name; get returns
     * null until save has been called.
     */
    public static class NameStore {
        public void save(String name) {
            AppContext.getAppContext().getSharedPreferences("realname", Context.MODE_PRIVATE)
                    .edit().putString("certified_name", name).apply();
        }

        public String get() {
            return AppContext.getAppContext().getSharedPreferences("realname", Context.MODE_PRIVATE)
                    .getString("certified_name", null);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
