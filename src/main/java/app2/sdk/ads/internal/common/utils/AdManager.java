/*
 * Holds millisecond constants up to one day and checks elapsed wall-clock time against a limit.
 */
package app2.sdk.ads.internal.common.utils;

public final class AdManager {
    public static int SECOND_MILLIS = 1000;
    public static int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Because the difference is absolute, a start time later than the current time also counts as
     * timed out once it is more than expect away.
     */
    public static boolean isTimeout(long start, long expect) {
        long diff = System.currentTimeMillis() - start;
        return Math.abs(diff) > expect;
    }
}
