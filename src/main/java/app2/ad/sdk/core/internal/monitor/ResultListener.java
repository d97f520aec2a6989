package app2.ad.sdk.core.internal.monitor;

// Told when shown popups must close (true) or may stay (false).
public interface ResultListener {
    void onResult(boolean dismiss);
}
