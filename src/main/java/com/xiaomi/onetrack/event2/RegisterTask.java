/*
 * Holds a registrar and a context; run calls the static ReceiverRegistrar.registerReceiver with
 * the stored context.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

// Registers the ReceiverRegistrar's receiver off the caller's thread.
public class RegisterTask implements Runnable {
    private final ReceiverRegistrar registrar;
    private final Context context;

    public RegisterTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.registerReceiver(context);
    }
}
