package sdk.ads.core.lib.module.util;

import android.content.Context;

import java.io.File;

// The path of a named folder under the app's cache folder.
public class AdCoreBridge {
    public static String application(Context context, String name) {
        return new File(context.getCacheDir(), name).getPath();
    }
}
