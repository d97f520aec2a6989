package app.cache.store2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class CDKeyDialog {

    public void track(Context context, String event, HashMap<String, String> params) {
    }

    public abstract boolean isReady(Context context);

    public abstract void initSdk(Context context, String apiKey);

    public abstract void identify(Context context, String userId, String name);

    public abstract void trackEvent(Context context, String event, HashMap<String, String> params);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void reportValue(double amount, String currency, int count, double rate, int revenue);

    public abstract void reportAmount(double rate, double count, int revenue);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);
}
