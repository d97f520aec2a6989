package app.carrier.common.util.display;

import app.sdk.core.util.ui.DisplayUtils;

// dpToPx under the name the price dialog imports.
public class DisplayUtil extends DisplayUtils {
}
