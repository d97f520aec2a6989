// Stand-in for the mimo ad SDK's click areas (each with the tag the views carry).
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE, TYPE_BUTTON, TYPE_SUMMARY, TYPE_ADMARK, TYPE_FORWARD, TYPE_COUNTDOWN, TYPE_OTHER, TYPE_BRAND, TYPE_VIDEO, TYPE_ICON;

    public String getTag() {
        return name();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.getTag().equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
