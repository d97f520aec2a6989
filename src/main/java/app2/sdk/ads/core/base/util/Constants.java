/*
 * Holds BASE_TIMEOUT_MS, a shared base timeout of 10000 ms, ten seconds.
 */
package app2.sdk.ads.core.base.util;

public final class Constants {
    public static final int BASE_TIMEOUT_MS = 10000;
}
