package base.ui.bridge;

import android.app.Activity;

// Base of the SDK's own screens (the agreement screen): a plain Activity.
public class SdkBridge extends Activity {
}
