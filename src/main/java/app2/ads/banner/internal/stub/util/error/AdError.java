package app2.ads.banner.internal.stub.util.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

// A load error: the SDK error's code and message.
public class AdError {
    public final int code;
    public final String message;

    public AdError(MimoAdError error) {
        code = error.ERROR_CODE;
        message = error.ERROR_MSG;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
