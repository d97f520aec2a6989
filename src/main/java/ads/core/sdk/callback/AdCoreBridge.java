package ads.core.sdk.callback;

import android.view.ViewGroup;

import app.sdk.bridge.SdkBridge;

/** Where the cold-start splash goes: the game activity's content. */
public class AdCoreBridge {
    private static final AdCoreBridge instance = new AdCoreBridge();

    public static AdCoreBridge getInstance() {
        return instance;
    }

    public ViewGroup getContainer(String name) {
        return SdkBridge.getInstance().getActivity().findViewById(android.R.id.content);
    }
}
