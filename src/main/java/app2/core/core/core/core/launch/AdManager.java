/*
 * Factory that returns a new DownloadWorker as the launcher interface.
 */
package app2.core.core.core.core.launch;

public class AdManager {
    public static EmptyStub create() {
        return new DownloadWorker();
    }
}
