// Stand-in for the mimo ad SDK's native ad data interface (implemented by the project's adapter).
package com.miui.zeus.mimo.sdk;

public interface NativeAdData {
    String getTitle();

    String getDesc();

    String getButtonText();

    java.util.List<String> getImageList();
}
