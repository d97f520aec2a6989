package app.launch;

import android.content.Context;
import android.content.SharedPreferences;

import app.router.AppContext;

/**
 * Holds the user's consent to the agreement (kept in preferences) and the launch's continuation.
 */
public class LaunchHelper {
    private static LaunchHelper instance;
    public Loader loader;

    // What the launch does once the agreement is answered
    public interface Loader {
        void callback();

        void url();
    }

    public static synchronized LaunchHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("launch", Context.MODE_PRIVATE);
    }

    public boolean isAcknowledged() {
        return prefs().getBoolean("agreement_acknowledged", false);
    }

    public void markAcknowledged() {
        prefs().edit().putBoolean("agreement_acknowledged", true).apply();
    }

    public void clearAcknowledged() {
        prefs().edit().putBoolean("agreement_acknowledged", false).apply();
    }
}
