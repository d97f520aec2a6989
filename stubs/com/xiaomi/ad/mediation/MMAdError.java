package com.xiaomi.ad.mediation;

// Stand-in for the mediation SDK's error (not rebuilt).
public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.externalErrorCode = "";
    }
}
