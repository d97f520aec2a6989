/*
 * Immutable pair of pixel dimensions, as ScreenHelper fills it from display metrics; the values
 * are stored unchecked.
 */
package app.ad.core.view.util;

public class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
