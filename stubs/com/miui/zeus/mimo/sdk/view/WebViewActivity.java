// Stand-in for the mimo ad SDK's web page activity (not rebuilt): an empty Activity.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
