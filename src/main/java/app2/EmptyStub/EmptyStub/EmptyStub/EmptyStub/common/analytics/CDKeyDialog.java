/*
 * Sends a broadcast through the application, with its intent action picked by a boolean flag. Each
 * action string comes at runtime from a decrypt helper given a byte array and an integer. Both
 * methods follow the same steps but pair each flag value with a different helper and integer, so
 * they can yield different actions for the same flag.
 */
package app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics;

import android.app.Application;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app2.sdk.core.base.common.util.AppContextProvider;

public class CDKeyDialog{
    public static void sendBroadcastWithAction(boolean isSdkStart) {
        Application application = AppContextProvider.getApplication();
        Intent intent;
        if (isSdkStart) {
            intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 107));
        } else {
            intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 108));
        }
        application.sendBroadcast(intent);
    }

    public static void sendBroadcast(boolean isSdkStart) {
        Application application = AppContextProvider.getApplication();
        Intent intent;
        if (isSdkStart) {
            intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 21));
        } else {
            intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        }
        application.sendBroadcast(intent);
    }
}
