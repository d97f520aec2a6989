// Stand-in for the mimo ad SDK's tracked ad events.
package com.miui.zeus.mimo.sdk.utils.analytics;

public enum AdEvent {
    VIEW, CLICK, CLOSE, SKIP;

    public String value() {
        return name();
    }
}
