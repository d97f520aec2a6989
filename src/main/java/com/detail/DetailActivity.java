package com.detail;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.core.sdk.ads.launch.EmptyStub;

/**
 * A detail page: shows the item's link, titled with the item's title.
 */
public class DetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the item under the key app.core.sdk.ads.launch.AdManager.openDetail puts it
        EmptyStub item = getIntent().getParcelableExtra(Base64DecryptUtils.decrypt(new byte[]{}, 186));
        WebView webView = new WebView(this);
        setContentView(webView);
        if (item == null || item.link == null) {
            finish();
            return;
        }
        setTitle(item.title);
        webView.loadUrl(item.link);
    }
}
