package app.sdk.callback;

// The answer of a platform agent's call: the result, or null when the call failed or no agent serves it.
public interface ResultCallback {
    void onResult(CDKeyDialog result);
}
