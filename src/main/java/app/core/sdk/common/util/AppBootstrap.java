package app.core.sdk.common.util;

import android.content.Context;

import app.router.AppContext;

// SDK start run when the agreement screen shows: makes sure the context holder is filled.
public class AppBootstrap {
    public static void init(Context context) {
        if (AppContext.appContext == null) {
            AppContext.appContext = context.getApplicationContext();
        }
    }
}
