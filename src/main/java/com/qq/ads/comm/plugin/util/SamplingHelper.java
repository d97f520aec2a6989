/*
 * Lazily created singleton that decides, per id, whether device info is kept in private
 * SharedPreferences. applySampling maps the id's hash into a bucket from 0 to 99 and compares it
 * with a configured percentage. It then calls saveDeviceInfo or clearCache; both use the
 * application context and write with apply().
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

/**
 * Stores the device info when the id falls into the configured sample share,
 * otherwise removes the stored entry.
 */
public class SamplingHelper {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile SamplingHelper INSTANCE = null;

    public static SamplingHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SamplingHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SamplingHelper();
                }
            }
        }

        return INSTANCE;
    }

    public void applySampling(String udId) {
        try {
            int sample_proportion =
                    SdkEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 74), 0);
            // The bucket is |hashCode % 100|, in the range 0..99, and the info is saved when the
            // bucket is below the proportion. Example: hash -1234 gives -34, so bucket 34, which
            // is saved at proportion 50 but cleared at 30. A proportion of 0 (the default) clears
            // for every id; 100 saves for every non-empty id.
            if (TextUtils.isEmpty(udId) ||
                    Math.abs(udId.hashCode() % 100) >= sample_proportion) {
                clearCache();
            } else {
                saveDeviceInfo();
            }
        } catch (Exception e) {
            // Any exception while reading config or preferences is only logged, and nothing else
            // happens for that call.
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 216) + e.getMessage());
        }
    }

    private void saveDeviceInfo() {
        Context context = SdkEnvironment.getInstance().getContext().getApplicationContext();
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 218), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String deviceInfo = DeviceInfo.getInfo();
        editor.putString(Base64DecryptUtils.decrypt(new byte[]{}, 205), deviceInfo);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    private void clearCache() {
        Context context = SdkEnvironment.getInstance().getContext().getApplicationContext();
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 92), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Base64DecryptUtils.decrypt(new byte[]{}, 67));
        editor.apply();
    }
}
