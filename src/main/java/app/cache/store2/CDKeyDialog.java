/*
 * Abstract base for an event-reporting backend. Subclasses report simple, valued and parameterised
 * events, purchases and revenue, and mirror activity result and lifecycle callbacks. Only track
 * has a body.
 */
package app.cache.store2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class CDKeyDialog {

    /**
     * The default body is empty, so track calls have no effect unless a subclass overrides it.
     */
    public void track(Context context, String event, HashMap<String, String> params) {
    }

    public abstract boolean isEnabled(Context context);

    public abstract void sendSimpleEvent(Context context, String event);

    public abstract void sendEventWithValue(Context context, String event, String value);

    public abstract void sendEvent(Context context, String event, HashMap<String, String> params);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onPurchase(double amount, String currency, int count, double rate, int revenue);

    public abstract void onRevenue(double rate, double count, int revenue);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityStopped(Activity activity);
}
