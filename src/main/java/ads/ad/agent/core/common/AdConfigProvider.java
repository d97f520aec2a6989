package ads.ad.agent.core.common;

/**
 * Banner size settings: the wanted width and the largest width (both dp).
 */
public class AdConfigProvider {
    private final int width;
    private final int max;

    public AdConfigProvider(int width, int max) {
        this.width = width;
        this.max = max;
    }

    public int getUrl() {
        return width;
    }

    public int getMax() {
        return max;
    }
}
