package sdk.core.base.common.util;

import app.sdk.core.base.launch.Prefs;

// Named preferences under the name the confirm dialog uses.
public class AppContextProvider extends Prefs {
}
