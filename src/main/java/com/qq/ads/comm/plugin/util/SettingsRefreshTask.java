/*
 * Runnable that logs the current thread name, then runs SdkInfoCollector.collectSdkInfo with the
 * collector's refreshing flag set to true around the call.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class SettingsRefreshTask implements Runnable {

    @Override
    public void run() {
        LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 239), Thread.currentThread().getName());
        SdkInfoCollector.setRefreshing(true);
        SdkInfoCollector.collectSdkInfo();
        SdkInfoCollector.setRefreshing(false);
    }
}
