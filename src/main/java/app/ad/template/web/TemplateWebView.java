/*
 * Frame layout hosting one WebView that renders ad template content and exposes a JavaScript
 * bridge to it. The constructor creates and adds the WebView, loadContent registers a new bridge
 * built from the current templateListener and loads the content string, and onDetachedFromWindow
 * tears the WebView down. setTemplateUIControllerAdListener must therefore run before loadContent
 * for the bridge to receive the listener, and loadContent must not be called after detachment,
 * when webView is null.
 */
package app.ad.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.main.core.common.internal.template.web.AdJsBridge;
import adsdk.core.base.internal.impl.template.render.AdManager;

public class TemplateWebView extends EventRecordFrameLayout {

    public WebView webView;

    public TemplateWebView(Context context) {
        super(context);
        setupWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Context context) {
        // The application context keeps the WebView from holding a reference to the hosting
        // Activity.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // Fully transparent, so whatever lies behind this layout shows through the page
        // background.
        webView.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams webLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, webLayoutParams);
    }

    /**
     * A plain WebViewClient keeps page navigation inside this WebView instead of handing URLs to
     * another app.
     */
    public WebViewClient webViewClient = new WebViewClient() {

    };

    public void loadContent(String content) {
        // Null or empty content is ignored, leaving any earlier page in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 228));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 150));
        // The bridge captures templateListener as it stands now; a listener set later does not
        // reach an already loaded page.
        AdJsBridge adJsbridge = new AdJsBridge(templateListener);
        webView.addJavascriptInterface(adJsbridge, Base64DecryptUtils.decrypt(new byte[]{}, 243));
        // No base URL and no history URL are given, so the content loads without an origin of its
        // own.
        webView.loadDataWithBaseURL(null, content, HexDecryptUtils.decrypt(new byte[]{}, 169),
                HexDecryptUtils.decrypt(new byte[]{}, 191), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children are removed from this layout before destroy, since a WebView is meant to be
        // detached before it is destroyed.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field lets a second detachment skip the teardown.
            webView = null;
        }
    }
    
    /**
     * Read only when loadContent builds the bridge.
     */
    public AdManager.AdCallback templateListener;

    public void setTemplateUIControllerAdListener(AdManager.AdCallback listener) {
        templateListener = listener;
    }

}
