/*
 * Reads build fields and system properties once, in the static initializer, into final flags.
 * isDevBuild comes from a pattern match on the incremental version. isUserBuild additionally needs
 * a specific build type and a non-dev build. force and appContext come from suffix and substring
 * tests on property values. checkEnvironment runs during initialization but its result is
 * discarded.
 */
package app.core.common.base.shared.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.common.base.shared.util.system.PropertyReader;

public class Logger2 extends Build {
    public static final boolean isUserBuild;
    public static final boolean force;
    public static final boolean appContext;
    public static final boolean isDevBuild;

    static {
        // The emptiness guard means a missing incremental version makes isDevBuild false instead
        // of throwing from matches.
        boolean matches = !TextUtils.isEmpty(Build.VERSION.INCREMENTAL) && Build.VERSION.INCREMENTAL.matches(HexDecryptUtils.decrypt(new byte[]{}, 8));
        isDevBuild = matches;
        isUserBuild = HexDecryptUtils.decrypt(new byte[]{}, 147).equals(Build.TYPE) && !matches;
        // The empty-string default means an unset property makes its test false.
        force = PropertyReader.get(Base64DecryptUtils.decrypt(new byte[]{}, 29), "").endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 32))
                || PropertyReader.get(HexDecryptUtils.decrypt(new byte[]{}, 235), "").endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        String value = PropertyReader.get(Base64DecryptUtils.decrypt(new byte[]{}, 99));
        Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(value);
        appContext = PropertyReader.get(Base64DecryptUtils.decrypt(new byte[]{}, 21), "").contains(Base64DecryptUtils.decrypt(new byte[]{}, 140));
        checkEnvironment();
    }

    /**
     * Recomputed on every call, unlike the flags above, which are fixed when the class loads.
     */
    public static boolean checkEnvironment() {
        return PropertyReader.get(Base64DecryptUtils.decrypt(new byte[]{}, 100)).contains(Base64DecryptUtils.decrypt(new byte[]{}, 116));
    }
}
