/*
 * A single shared constant, POOL_SIZE, fixed at 10000.
 */
package app2.ads.sdk.core.base.common;

public final class SdkConfig {
    public static final int POOL_SIZE = 10000;
}
