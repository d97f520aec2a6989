/*
 * Hands out one process-wide ImageLoader, so all callers share its callbacks and cache.
 */
package app2.ads.banner.internal.stub.loader.image;

public final class ImageLoaderProvider {
    private static final ImageLoader LOADER = new ImageLoader();

    public static ImageLoader getImageLoader() {
        return LOADER;
    }
}
