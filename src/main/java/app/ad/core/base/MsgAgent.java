package app.ad.core.base;

import android.util.SparseArray;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ad.core.agent.ActivityTracker;
import app.ad.embed.agent.MainHandler;
import app.ad.embed.nativead.AdRequester;
import app.router.AppContext;
import app2.core.core.core.core.nativead.app2.CDKeyDialog;
import app.sdk.bridge.CodedArgs;

/**
 * Message (native) ads, over the native ad proxy: a load asks app2's native ad loader for the slot's ad and puts its
 * content into the native ad manager's data (an open before the load runs once it has loaded), a show hands the
 * request to the manager, which picks the renderer by the request's open type; the game hears of each show as code 21.
 */
public class MsgAgent extends BaseAgent {
    public static final int REQUEST_MSG_AD = 21;
    private final SparseArray<CDKeyDialog> loaders = new SparseArray<>();

    public void checkAD(ActivityTracker tracker) {
        if (MainHandler.getInstance().getNativeData(tracker.getId()) == null) {
            loadAD(tracker);
        }
    }

    public void loadAD(ActivityTracker tracker) {
        final app.ad.embed.agent.ActivityTracker request = (app.ad.embed.agent.ActivityTracker) tracker;
        if (loaders.get(request.getId()) != null && MainHandler.getInstance().getNativeData(request.getId()) == null) {
            return;
        }
        final CDKeyDialog loader = new CDKeyDialog();
        loaders.put(request.getId(), loader);
        loader.loadAd(request.getSlotId(), new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData ad) {
                List<String> images = ad.getImageList();
                MainHandler.getInstance().storeNativeData(request.getId(), new AdRequester(AppContext.getAppContext(), request,
                        ad.getTitle(), ad.getDesc(), ad.getButtonText(), images == null || images.isEmpty() ? null : images.get(0),
                        null));
                request.onLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                loaders.remove(request.getId());
                request.reportLoadFailure("load", message, String.valueOf(code), "");
            }
        });
    }

    public void prepare(ActivityTracker tracker) {
        loadAD(tracker);
    }

    public void showAD(ActivityTracker tracker, app.ad.view.agent.AdFee fee) {
        app.ad.embed.agent.ActivityTracker request = (app.ad.embed.agent.ActivityTracker) tracker;
        request.fee = fee;
        if (MainHandler.getInstance().getNativeData(request.getId()) == null) {
            request.setOnLoaded(() -> dispatch(request));
            loadAD(request);
        } else {
            dispatch(request);
        }
    }

    private void dispatch(app.ad.embed.agent.ActivityTracker request) {
        boolean shown = MainHandler.getInstance().dispatchNativeAd(request, (app.ad.embed.agent.ReporterBase) null);
        EventBus.getDefault().post(new CodedArgs(REQUEST_MSG_AD, request.getName() + "|" + (shown ? 0 : 1)));
        if (shown) {
            app.ad.embed.report.stats.EmptyStub.reportActivity(request);
        } else {
            request.reportError("", "no native view for " + request.getName());
        }
    }

    public void showAD(ActivityTracker tracker) {
        showAD(tracker, null);
    }

    /** Shows the request's content embedded in the game screen (a banner-like native view). */
    public boolean openEmbedded(ActivityTracker tracker, app.ad.view.agent.AdFee fee) {
        app.ad.embed.agent.ActivityTracker request = (app.ad.embed.agent.ActivityTracker) tracker;
        request.fee = fee;
        if (MainHandler.getInstance().getNativeData(request.getId()) == null) {
            request.setOnLoaded(() -> openEmbedded(request, fee));
            loadAD(request);
            return false;
        }
        Object data = MainHandler.getInstance().getNativeData(request.getId());
        boolean shown = data instanceof AdRequester && MainHandler.getInstance().openEmbeddedAd((AdRequester) data, (app.ad.embed.agent.ReporterBase) null);
        CDKeyDialog loader = loaders.get(request.getId());
        if (shown && loader != null) {
            // the SDK's native ad manager tracks the shown view's exposure and handles a tap on it
            loader.registerView((View) MainHandler.getInstance().nativeAdManager.getBaseNativeViewById(request.getId()),
                    new NativeAd.NativeAdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            request.onClick();
                        }

                        @Override
                        public void onAdShow() {
                            // the view has told the game of its show
                        }
                    });
        }
        return shown;
    }

    public void closeAD(ActivityTracker tracker) {
        CDKeyDialog loader = loaders.get(tracker.getId());
        if (loader != null) {
            loader.release();
            loaders.remove(tracker.getId());
        }
        MainHandler.getInstance().closeNativeAdById(tracker.getId());
        MainHandler.getInstance().removeNativeAd(tracker.getId());
        tracker.dispose();
    }
}
