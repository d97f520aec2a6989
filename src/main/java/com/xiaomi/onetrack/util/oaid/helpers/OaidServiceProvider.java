/*
 * Fetches the OAID by binding the vendor OpenID service and calling getOaid on its IOpenIdService
 * stub. The calling thread blocks for the binder, which onServiceConnected hands over through a
 * one-slot queue, and the service is unbound on every path after a bind attempt. A failure, a
 * timeout or a null answer yields an empty string.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Binds the vendor OpenID service and asks it for the OAID through IOpenIdService.
public class OaidServiceProvider {
    static final String ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    static final String PACKAGE = "com.huawei.hwid";

    public String getOaid(Context context) {
        // On the main thread this returns empty, because the wait below would block the same
        // thread that has to deliver onServiceConnected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return "";
        }
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            return "";
        }
        try {
            // poll returns null if no connection arrives within three seconds, and the next line
            // turns that into an empty result.
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            String oaid = binder == null ? null : IOpenIdService.OpenIdStub.asInterface(binder).getOaid();
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        } finally {
            context.unbindService(connection);
        }
    }
}
