/*
 * Immutable settings produced by the nested Builder. The builder's setters return the builder so
 * calls can chain, and build copies the builder's current values into a new instance, so later
 * builder changes don't reach configurations already built. Unset fields stay null or false,
 * except mode, which starts as APP. The plugin id and the international flag are fixed at "" and
 * false whatever the builder holds.
 */
package com.xiaomi.onetrack;

// Settings of one OneTrack instance.
public class Configuration {
    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean exceptionCatcherEnable;
    private final boolean autoTrackActivityAction;

    /**
     * Each field is final, so a Configuration never changes after build.
     */
    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
        exceptionCatcherEnable = builder.exceptionCatcherEnable;
        autoTrackActivityAction = builder.autoTrackActivityAction;
    }

    public String getAppId() {
        return appId;
    }

    // Ad events are reported under the app's own id.
    public String getAdEventAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public String getPluginId() {
        return "";
    }

    public boolean isExceptionCatcherEnable() {
        return exceptionCatcherEnable;
    }

    public boolean isInternational() {
        return false;
    }

    public static class Builder {
        private String appId;
        private String channel;
        /**
         * Used when setMode is never called.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean exceptionCatcherEnable;
        private boolean autoTrackActivityAction;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        /**
         * Every call makes a new instance, so one builder can produce several configurations.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
