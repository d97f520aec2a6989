package app.data.store.local.support;

import android.os.Handler;

import app.router.AppContext;

// The main-thread handler of the data layer.
public class MainHandler {
    public static Handler getHandler() {
        return AppContext.mainHandler;
    }
}
