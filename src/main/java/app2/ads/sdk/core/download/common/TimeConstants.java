/*
 * Time spans in milliseconds: 24 hours is 86,400,000 and one hour is 3,600,000.
 */
package app2.ads.sdk.core.download.common;

public final class TimeConstants {
    public static final long TIME_UNIT_MILLIS = 1000L;
    public static final long MAX_INSTALL_INTERVAL_MILLIS = 24 * 60 * 60 * TIME_UNIT_MILLIS;
    public static final long DEFAULT_INSTALL_CACHE_MILLIS = 60 * 60 * TIME_UNIT_MILLIS;
}
