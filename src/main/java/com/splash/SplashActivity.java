package com.splash;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.ad.embed.agent.MainHandler;
import app.ad.view.image.AdContent;
import app.ad.view.image.widget.SplashAdView;

/**
 * The native splash ad on a screen of its own: shows the request's content (extra: its id) in a splash view
 * and finishes when that closes.
 */
public class SplashActivity extends Activity {
    public static final String EXTRA_ID = Base64DecryptUtils.decrypt(new byte[]{}, 59);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(EXTRA_ID, -1);
        Object content = MainHandler.getInstance().getNativeData(id);
        if (!(content instanceof AdContent)) {
            finish();
            return;
        }
        SplashAdView view = new SplashAdView(getApplication(), (AdContent) content);
        view.setOnCloseListener(this::finish);
        setContentView(view);
    }
}
