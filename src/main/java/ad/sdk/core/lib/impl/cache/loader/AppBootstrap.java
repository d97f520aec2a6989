package ad.sdk.core.lib.impl.cache.loader;

/**
 * Cached Helper.
 */
public interface AppBootstrap {
    /**
     * @param url url
     * @return key
     */
    String getKey(String url);

    /**
     * @param url     url
     * @param succeed succeed
     */
    boolean record(String url, boolean succeed);

    String prepare(String url);

    /**
     * @param url url
     * @return path
     */
    String getCachedPath(String url);
}
