/*
 * Holds one MediaType built from the config instance's package signatures and hands three string
 * operations on to it, returning an empty string whenever that object is null; callers share the
 * copy reached through getInstance.
 */
package appsdk.core.base.feature.codec;

import appsdk.core.base.common.singleton.BaseSingleton;
import appsdk.core.base.common.util.MediaType;
import appsdk.core.base.feature.manager.AdManager;

public class CodecManager extends BaseSingleton {

    public MediaType url = null;

    public static CodecManager getInstance() {
        return (CodecManager) BaseSingleton.getInstance(CodecManager.class);
    }

    public CodecManager() {
        // Runs once per instance; if executor gives null, each of the three methods below returns
        // "" instead of failing.
        url = MediaType.executor(AdManager.getConfigInstance().getPackageSignatures());
    }

    public String force(String str, boolean z) {
        MediaType ratesOpenHelper = this.url;
        return ratesOpenHelper == null ? "" : ratesOpenHelper.appContext(str, z);
    }

    public String decode(String str) {
        MediaType ratesOpenHelper = this.url;
        return ratesOpenHelper == null ? "" : ratesOpenHelper.force(str);
    }

    public String convert(String str, String str2) {
        MediaType ratesOpenHelper = this.url;
        return ratesOpenHelper == null ? "" : ratesOpenHelper.convert(str, str2);
    }
}
