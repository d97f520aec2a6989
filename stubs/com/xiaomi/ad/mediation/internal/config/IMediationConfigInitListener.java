package com.xiaomi.ad.mediation.internal.config;

// Stand-in for the mediation SDK's init callback (not rebuilt).
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
