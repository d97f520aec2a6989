package app.carrier.common.util.base;

import android.content.Context;

import app.router.AppContext;

// Named preferences read by the carrier dialogs.
public class AppContextProvider {
    public static int getInt(String file, String key, int def) {
        return AppContext.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }
}
