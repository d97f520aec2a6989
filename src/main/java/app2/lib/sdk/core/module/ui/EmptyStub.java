/*
 * Activity that adds nothing to the default creation and sets no layout.
 */
package app2.lib.sdk.core.module.ui;

import android.app.Activity;
import android.os.Bundle;

public class EmptyStub extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
