// Stand-in for the Xiaomi landing-page SDK's web page (outside code): an empty Activity.
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
