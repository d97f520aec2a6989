package adsdk.main.core.common.internal.template.web;

import android.webkit.JavascriptInterface;

import adsdk.core.base.internal.impl.template.render.AdManager;

// What the H5 template page calls: close, click (with its area), privacy and permission links, handed to the renderer.
public class AdJsBridge {
    public final AdManager.AdCallback callback;

    public AdJsBridge(AdManager.AdCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    @JavascriptInterface
    public void onClick(String area) {
        if (callback != null) {
            callback.onClick(area);
        }
    }

    @JavascriptInterface
    public void onPrivacy() {
        if (callback != null) {
            callback.onPrivacy();
        }
    }

    @JavascriptInterface
    public void onPermission() {
        if (callback != null) {
            callback.onPermission();
        }
    }
}
