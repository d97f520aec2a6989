/*
 * Holds an ad request's error as a code and a message, either copied from an SDK error object or
 * set field by field; until then the code stays -1 and the message null.
 */
package adsdk.core.platform.module.service.common.error;

// An ad request's error: code and message (-1 until set).
public class AdError {
    private int code = -1;
    private String message;

    public AdError() {
    }

    public AdError(com.miui.zeus.mimo.sdk.utils.error.MimoAdError error) {
        code = error.ERROR_CODE;
        message = error.ERROR_MSG;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
