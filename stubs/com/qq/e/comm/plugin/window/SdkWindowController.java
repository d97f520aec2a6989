// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the SDK window controller of a context.
package com.qq.e.comm.plugin.window;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class SdkWindowController {
    private static final Map<Context, SdkWindowController> controllers = new WeakHashMap<>();
    private final WindowStateController stateController = new WindowStateController();

    public static synchronized SdkWindowController getInstance(Context context) {
        SdkWindowController controller = controllers.get(context);
        if (controller == null) {
            controller = new SdkWindowController();
            controllers.put(context, controller);
        }
        return controller;
    }

    public WindowStateController getStateController() {
        return stateController;
    }
}
