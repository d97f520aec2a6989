/*
 * Receiver of a native ad load: the ad list on success, or app2's AdError on failure.
 */
package app2.core.core.core.core.server;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import app2.ads.banner.internal.stub.util.error.AdError;

public interface AdCallback {
    void onSuccess(List<BaseAdInfo> ads);

    void onFailure(AdError error);
}
