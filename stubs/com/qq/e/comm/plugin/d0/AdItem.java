// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): a loaded ad as the URL helpers see it (kind code, video size, position).
package com.qq.e.comm.plugin.d0;

public class AdItem {
    private final int adType;
    private final int videoWidth;
    private final int videoHeight;
    private final Position position;

    public AdItem(int adType, int positionId, int videoWidth, int videoHeight) {
        this.adType = adType;
        this.position = new Position(positionId);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isVideo() {
        return videoWidth > 0 && videoHeight > 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public Position getPosition() {
        return position;
    }

    public static class Position {
        public final int id;

        Position(int id) {
            this.id = id;
        }
    }
}
