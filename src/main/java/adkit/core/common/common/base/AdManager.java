package adkit.core.common.common.base;

import android.app.Application;
import android.content.Context;

import app.router.AppContext;

// The application as the SDK parts ask for it (getContext, getApplication, getApp: one holder over AppContext).
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContext.getAppContext();
    }

    public Application getApplication() {
        return (Application) AppContext.getAppContext().getApplicationContext();
    }

    public Application getApp() {
        return getApplication();
    }
}
