package sdk.core.base.common.service.api;

// A start-up service: initialised at the app's start, its tracking switched on or off.
public interface AbstractAdAgent {
    void onInit();

    void setTrackingEnabled(boolean enabled);
}
