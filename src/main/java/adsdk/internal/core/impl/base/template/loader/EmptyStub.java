/*
 * Loads one template ad for a slot, reports the outcome to the caller's load listener, and later
 * renders the loaded ad into a container. loadAd stores the listener in url, builds a one-ad
 * AdRequest and hands it to CDKeyDialog, whose callback either reports an AdError or passes the
 * first BaseAdInfo through checkWeight and then handleInfo. The ad info saved in force is what
 * show gives to the AdManager in executor, so show only has something to render after a successful
 * load. destroy releases executor.
 */
package adsdk.internal.core.impl.base.template.loader;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.base.internal.impl.template.render.AdManager;
import adsdk.core.platform.module.service.common.error.AdError;
import adsdk.core.platform.module.service.request.CDKeyDialog;
import adsdk.core.platform.module.service.request.model.AdRequest;
import app.core.common.base.shared.util.AdLogger;

public class EmptyStub {

    /**
     * Created with each instance and shared by show and destroy.
     */
    public AdManager executor = new AdManager();

    /**
     * Holds the info stored by onInfoLoaded; it stays null until a load succeeds.
     */
    public BaseAdInfo force;

    /**
     * Set by loadAd and read by every later report to the caller.
     */
    public TemplateAd.TemplateAdLoadListener url;

    /**
     * This forwarder and the two below let the anonymous request listener reach this instance's
     * final methods through EmptyStub.this.
     */
    public static void handleInfo(EmptyStub item, BaseAdInfo info) {
        item.onInfoLoaded(info);
    }

    public static void notifyFailure(EmptyStub item, AdError error) {
        item.reportError(error);
    }

    public static void checkWeight(EmptyStub item, BaseAdInfo info) {
        item.checkDspWeight(info);
    }

    /**
     * Logs the code and message as a warning, then passes both to the load listener if one is set.
     */
    public final void reportError(AdError error) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 171) + error.getCode()
                + Base64DecryptUtils.decrypt(new byte[]{}, 20) + error.getMessage();
        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 157), msg);
        if (url != null) {
            url.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    public final void checkDspWeight(BaseAdInfo info) {
        // Without a DSP weight array the step only logs and returns.
        if (info.getDspWeight() == null) {
            AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 90));
            return;
        }

        // Hands the DSP weights to the listener through reflection when its class matches
        try {
            Class<?> clazz;
            Method method;
            // Only listeners whose class string contains the decoded marker text receive the
            // weights; any other listener returns here without error.
            if (!url.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                return;
            }

            // Any failure in the lookup or the call lands in the catch and is only logged, so
            // loading still goes on to handleInfo.
            clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 237), JSONArray.class);
            method.setAccessible(true);
            method.invoke(url, info.getDspWeight());
        } catch (Exception e) {
            AdLogger.e(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 42), e);
        }

    }

    public void loadAd(String slotId, TemplateAd.TemplateAdLoadListener listener) {
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 17));
        url = listener;
        AdRequest request = new AdRequest();
        // Asks for exactly one ad, and positionType is the string "0".
        request.adCount = 1;
        request.positionId = slotId;
        request.positionType = String.valueOf(0);
        request.listener = new AdRequest.Listener() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> array) {
                // Only the first element is used; a null list, an empty list and a null first
                // element all end in an ERROR_2001 failure.
                if (array != null && array.size() > 0) {
                    BaseAdInfo info = array.get(0);
                    if (info == null) {
                        notifyFailure(EmptyStub.this, new AdError(MimoAdError.ERROR_2001));
                    } else {
                        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 187));
                        // Weights go out before handleInfo, so the listener gets them before its
                        // onAdLoaded call.
                        checkWeight(EmptyStub.this, info);
                        handleInfo(EmptyStub.this, info);
                    }
                } else {
                    notifyFailure(EmptyStub.this, new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onAdError(AdError error) {
                // Request errors are logged with their code and forwarded unchanged.
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 169) + error.getCode();
                AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 63), msg);
                notifyFailure(EmptyStub.this, error);
            }
        };
        // Results reach this instance only through the listener callbacks above.
        CDKeyDialog.getInstance().enqueue(request);
    }

    public final void onInfoLoaded(BaseAdInfo info) {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 87));
        // The info is stored before the listener is told, so a show call made from inside
        // onAdLoaded already finds it.
        force = info;
        if (url != null) {
            url.onAdLoaded();
        }

    }

    public void show(ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 118));
        // Hands over whatever force holds, which is still null if no load has succeeded.
        executor.loadAd(force, container, listener);
    }

    public void destroy() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 197));
        if (executor != null) {
            executor.destroy();
        }
    }


}
