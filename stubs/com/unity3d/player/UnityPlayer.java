// Stand-in for the Unity engine's player view (outside code, not rebuilt): an empty view, and
// UnitySendMessage logs what would reach the game as "obj.method: msg" under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + ": " + msg);
    }

    public void destroy() {
        removeAllViews();
    }
}
