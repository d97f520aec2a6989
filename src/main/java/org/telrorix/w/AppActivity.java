/*
 * An activity that adds no code of its own; all of its behavior comes from UnityGameActivity.
 */
package org.telrorix.w;

import com.dorvebex.UnityGameActivity;

public class AppActivity extends UnityGameActivity {
}
