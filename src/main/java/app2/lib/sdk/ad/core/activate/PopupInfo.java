package app2.lib.sdk.ad.core.activate;

// What the activation popup (style A) shows: the app's label, and how long it stays.
public interface PopupInfo {
    String getLabel();

    long getDismissDelay();
}
