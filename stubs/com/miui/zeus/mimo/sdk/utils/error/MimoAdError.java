// Stand-in for the mimo ad SDK's error constants (code and message of each).
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public static final MimoAdError ERROR_2001 = new MimoAdError(2001, "no ad");
    public static final MimoAdError ERROR_3000 = new MimoAdError(3000, "render failed");
    public static final MimoAdError ERROR_3001 = new MimoAdError(3001, "load failed");
    public static final MimoAdError ERROR_3008 = new MimoAdError(3008, "no template");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    public MimoAdError(int code, String message) {
        ERROR_CODE = code;
        ERROR_MSG = message;
    }
}
