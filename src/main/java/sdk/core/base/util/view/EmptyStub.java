package sdk.core.base.util.view;

import app.sdk.core.util.ui.DisplayUtils;

// dpToPx under the name the message banner imports.
public class EmptyStub extends DisplayUtils {
}
