package app.common.ui.util.metrics;

import app.sdk.core.util.ui.DisplayUtils;

// dpToPx under the name the ripple button imports.
public class EmptyStub extends DisplayUtils {
}
