package app.ad.core.nativead;

/**
 * A native ad an agent hands out (none of the joined agents makes one).
 */
public class BaseNative {
}
