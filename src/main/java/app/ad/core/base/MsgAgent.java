package app.ad.core.base;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.greenrobot.eventbus.EventBus;

import app.ad.core.agent.ActivityTracker;
import app.ad.embed.agent.MainHandler;
import app.ad.embed.nativead.AdRequester;
import app.router.AppContext;
import app.sdk.bridge.CodedArgs;

/**
 * Message (native) ads, over the native ad proxy: a load puts the request's content into the native ad manager's
 * data, a show hands the request to the manager, which picks the renderer by the request's open type; the game
 * hears of each show as code 21.
 */
public class MsgAgent extends BaseAgent {
    public static final int REQUEST_MSG_AD = 21;

    public void checkAD(ActivityTracker tracker) {
        if (MainHandler.getInstance().getNativeData(tracker.getId()) == null) {
            loadAD(tracker);
        }
    }

    public void loadAD(ActivityTracker tracker) {
        app.ad.embed.agent.ActivityTracker request = (app.ad.embed.agent.ActivityTracker) tracker;
        MainHandler.getInstance().storeNativeData(request.getId(), new AdRequester(AppContext.getAppContext(), request,
                request.getParam("title"), request.getParam("description"), request.getParam("cta"),
                request.getParam("image"), creative()));
        request.markLoaded();
    }

    /** The blank placeholder creative of a native ad (no native ad network is joined to fill it). */
    private static Bitmap creative() {
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x66, 0x99));
        return bitmap;
    }

    public void prepare(ActivityTracker tracker) {
        loadAD(tracker);
    }

    public void showAD(ActivityTracker tracker, app.ad.view.agent.AdFee fee) {
        app.ad.embed.agent.ActivityTracker request = (app.ad.embed.agent.ActivityTracker) tracker;
        request.fee = fee;
        checkAD(request);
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
        checkAD(request);
        Object data = MainHandler.getInstance().getNativeData(request.getId());
        return data instanceof AdRequester && MainHandler.getInstance().openEmbeddedAd((AdRequester) data, (app.ad.embed.agent.ReporterBase) null);
    }

    public void closeAD(ActivityTracker tracker) {
        MainHandler.getInstance().closeNativeAdById(tracker.getId());
        MainHandler.getInstance().removeNativeAd(tracker.getId());
        tracker.dispose();
    }
}
