package app.sdk.callback;

import java.util.HashMap;

// A platform agent's result: its values (user, session or call data).
public class CDKeyDialog {
    private final HashMap<String, String> values;

    public CDKeyDialog(HashMap<String, String> values) {
        this.values = values;
    }

    // Copies the result's values into the given map.
    public void onResult(HashMap<String, String> out) {
        out.putAll(values);
    }

    public HashMap<String, String> getUserInfo() {
        return new HashMap<>(values);
    }
}
