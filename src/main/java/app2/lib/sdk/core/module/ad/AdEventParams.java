package app2.lib.sdk.core.module.ad;

// Counts added to an ad event.
public class AdEventParams {
    public int url, executor, force, appContext, retries, batch;
}
