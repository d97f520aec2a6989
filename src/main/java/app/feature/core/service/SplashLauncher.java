/*
 * Service implementation of the ad agent hooks. onInit initializes the EmptyStub singleton only on
 * API level 17 (JELLY_BEAN_MR1) or above, while setTrackingEnabled forwards its flag to that
 * singleton on every level.
 */
package app.feature.core.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.feature.core.EmptyStub;
import sdk.core.base.common.service.api.AbstractAdAgent;

@ServiceImpl
public class SplashLauncher implements AbstractAdAgent {
    @Override
    public void onInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EmptyStub.getInstance().init();
        }
    }

    @Override
    public void setTrackingEnabled(boolean enabled) {
        EmptyStub.getInstance().setTrackingEnabled(enabled);
    }

}
