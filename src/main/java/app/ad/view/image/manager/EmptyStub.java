/*
 * Keeps two registries keyed by ad id, one for ad data records and one for the AdManager views
 * built for them, and turns incoming ad requests into views. The view class is chosen from the
 * tracker's open-type strings and numeric open code. dispatchNativeAd fetches the data record from
 * AdCoreBridge, picks a view and posts show() to the main handler. show() registers the view and
 * installs a close listener that clears its registry entries. Close and click calls later find the
 * view by id. A single splash view is held apart from the registries and is replaced on each
 * showNatSplash call.
 */
package app.ad.view.image.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.splash.SplashActivity;

import java.util.List;

import app.ad.agent.core.util.Logger2;
import app.core.sdk.base.util.MainHandler;
import app.ad.agent.sdk.core.AppBootstrap;
import app.ad.view.agent.ActivityTracker;
import app.ad.view.agent.AdCoreBridge;
import app.ad.view.agent.AdFee;
import app.ad.view.image.AdContent;
import app.ad.view.image.CDKeyDialog;
import app.ad.view.image.base.AdManager;
import app.ad.view.image.base.OnCloseListener;
import app.ad.view.image.widget.AbstractAdAgent;
import app.ad.view.image.widget.AdLoader;
import app.ad.view.image.widget.AdOverlayView;
import app.ad.view.image.widget.AdSplashListener;
import app.ad.view.image.widget.DownloadWorker;
import app.ad.view.image.widget.EmbeddedAdView;
import app.ad.view.image.widget.GeneralAdView;
import app.ad.view.image.widget.InlineAdView;
import app.ad.view.image.widget.MediaAdView;
import app.ad.view.image.widget.PresetAdView;
import app.ad.view.image.widget.SplashAdView;

public class EmptyStub {

    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    /**
     * Holds the splash view from showNatSplash; it is closed before a new one replaces it, and it
     * is cleared by the close listener when the tracker id is -1.
     */
    private SplashAdView nativeSplashView;

    /**
     * Data records by ad id; putNativeData keeps the first record for an id and ignores negative
     * ids.
     */
    private SparseArray<CDKeyDialog> nativeDataArray = new SparseArray<>();
    /**
     * Views by ad id, filled by show() through putBaseNativeView and emptied by the close
     * listener.
     */
    private SparseArray<AdManager> nativeViewArray = new SparseArray<>();

    /**
     * Picks the view class by matching opentype first and then openCode; for the first opentype,
     * code 5 gives AbstractAdAgent, 6 to 8 give AdLoader (7 passes 5 < 7 < 9) and any other code
     * gives GeneralAdView. Returns null when no branch assigns a view, including the branch that
     * starts an activity.
     */
    private AdManager getMsgViewByOpentype(Context context, ActivityTracker url, AdContent fee) {
        AdManager msgView = null;
        String opentype = url.getOpentype();
        int openCode = url.getOpenCode();
        if (opentype.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
            if (openCode == 5)
                msgView = new AbstractAdAgent(context, fee);
            else if (openCode > 5 && openCode < 9)
                msgView = new AdLoader(context, fee);
            else
                msgView = new GeneralAdView(context, fee);
        } else if (opentype.equals(HexDecryptUtils.decrypt(new byte[]{}, 203))) {
            if (openCode == 27) {
                // For code 27 the event parameter selects a tracker list from AdCoreBridge; an
                // overlay is built only for a non-empty event with exactly two trackers, fewer
                // than two gives AdSplashListener, and more than two leaves the result null.
                String event = url.getParam(HexDecryptUtils.decrypt(new byte[]{}, 45));
                List<ActivityTracker> trackers = AdCoreBridge.getInstance().getList(event);
                if (!TextUtils.isEmpty(event) && trackers.size() == 2)
                    msgView = new AdOverlayView(context, event);
                else if (trackers != null && trackers.size() < 2)
                    msgView = new AdSplashListener(context, fee);
            } else {
                // Codes 16, 17 and 18 share the media view; every other code falls back to
                // AdSplashListener.
                switch (openCode) {
                    case 16:
                    case 17:
                    case 18:
                        msgView = new MediaAdView(context, fee);
                        break;
                    default:
                        msgView = new AdSplashListener(context, fee);
                        break;
                }
            }
        } else if (opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
            msgView = new InlineAdView(context, fee);
        } else if (opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
            msgView = new DownloadWorker(context, fee);
        } else if (opentype.equals(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
            msgView = new SplashAdView(context, fee);
        } else if (opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
            // opens an activity instead of returning a view
            Intent intent = new Intent(context, SplashActivity.class);
            // The tracker id travels as an intent extra to SplashActivity.
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 59), url.getId());
            // dispatchNativeAd passes the Application as context, and starting an activity from a
            // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return msgView;
    }

    private AdManager getMsgViewByOpentype(Context context, List<ActivityTracker> urlList, List<AdContent> feeList) {
        for (int i = 0; i < urlList.size(); i++) {
            if (!urlList.get(i).getOpentype().equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                return null;
            }
        }
        return null;
    }


    /**
     * 填充样式
     */
    private void show(ActivityTracker url, AdFee fee, AdManager msgView) {
        // A tracker id of -1 is never in the view registry because putBaseNativeView ignores
        // negative ids, so closing such a view only drops nativeSplashView.
        msgView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (url.getId() != -1) {
                    removeBaseNativeView(url.getId());
                    removeNativeData(url.getId());
                } else
                    nativeSplashView = null;
            }
        });

        // The view is registered before its content is set, so id lookups from close and click
        // calls already reach it.
        putBaseNativeView(url.getId(), msgView);
        // An explicit fee takes precedence; otherwise the content comes from the AdCoreBridge
        // loader for this tracker.
        if (fee != null) {
            msgView.setContent(fee);
        } else {
            msgView.setContent(AdCoreBridge.getInstance().getLoader(url));
        }

    }

    public boolean closeEmbeddedAd(ActivityTracker url) {
        // Merges the passed tracker into the stored tracker with the same id, then closes the view
        // registered under that id, if any.
        ActivityTracker urlByAid = AdCoreBridge.getInstance().findTracker(url.getId());
        if (urlByAid != null) {
            urlByAid.attach(url);
            if (nativeViewArray.get(url.getId()) != null)
                nativeViewArray.get(url.getId()).close();
        }
        return false;
    }

    /**
     * Scans the data records for the first one whose tracker unit id matches and that has a
     * registered view, closes only that one and stops; any exception is logged rather than
     * rethrown.
     */
    public void closeNativeAD(String unitId) {
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                CDKeyDialog data = nativeDataArray.valueAt(i);
                ActivityTracker url = data.getTracker();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 213) + url.getUnitId());
                if (TextUtils.equals(url.getUnitId(), unitId)) {
                    AdManager nativeView = nativeViewArray.get(url.getId());
                    if (nativeView != null) {
                        Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 135) + url.getId());
                        closeNativeAdById(url.getId());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 23), e);
        }
    }

    public void closeNativeAdById(int adId) {
        AdManager nativeView = getBaseNativeViewById(adId);
        if (nativeView != null) {
            nativeView.close();
        }
    }

    /**
     * Returns false when no data record exists, when the opentype key matches no branch, or when
     * no view is chosen; the failure paths after the record check report and remove the stored
     * data. Returns true once a view is posted, or when the third key yields no view but the
     * opentype equals one specific value.
     */
    public boolean dispatchNativeAd(ActivityTracker url, AdFee fee) {
        Logger2.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115) + url.getId());
        AdManager msgView;
        String opentype = url.getOpentypeKey();
        CDKeyDialog loader = AdCoreBridge.getInstance().getRequester(url);
        Application context = AppBootstrap.getInstance().getApplication();
        // Casting a null reference succeeds in Java, so this line runs before the null check below
        // without error.
        AdContent content = (AdContent) loader;
        String slotId = url.getSlotId();
        if (loader == null) {
            Logger2.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 197));
            return false;
        }
        if (opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
            if (!url.getOpentype().equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
                // Copies one parameter under another key before PresetAdView is built, and sets a
                // fixed parameter value only after construction.
                url.setParam(HexDecryptUtils.decrypt(new byte[]{}, 99), url.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
                msgView = new PresetAdView(context, content);
                url.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 110));
            } else
                msgView = getMsgViewByOpentype(context, url, content);
        } else if (opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
            msgView = new SplashAdView(context, content);
        } else if (opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
            msgView = getMsgViewByOpentype(context, url, content);
            if (msgView == null && Base64DecryptUtils.decrypt(new byte[]{}, 125).equals(url.getOpentype())) {
                return true;
            }
        } else {
            url.report(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 146) + slotId);
            Logger2.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 93) + slotId);
            removeNativeData(url.getId());
            return false;
        }
        if (msgView == null) {
            url.report(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 11));
            Logger2.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 111));
            removeNativeData(url.getId());
            return false;
        }
        AdManager finalMsgView = msgView;
        // show() runs on the main thread 200 ms later, so the view is not registered until then
        // and id lookups made in between return null.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(url, fee, finalMsgView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event type 1 is handled, as a click; other types and unknown ids are ignored.
     */
    public void eventCallBack(int adId, int eventType, Object obj) {
        AdManager nativeView = nativeViewArray.get(adId);
        if (eventType == 1 && nativeView != null) {
            nativeView.onClick();
        }
    }

    public AdManager getBaseNativeViewById(int adId) {
        // Negative ids return null without a lookup.
        if (adId >= 0) {
            return nativeViewArray.get(adId);
        }
        return null;
    }

    public Object getNativeDataById(int adId) {
        // Negative ids return null without a lookup.
        if (adId >= 0) {
            return nativeDataArray.get(adId);
        }
        return null;
    }

    /**
     * Builds an EmbeddedAdView from the loader's tracker; any Throwable, including a
     * ClassCastException when the loader is not AdContent, is printed and yields false.
     */
    public boolean openEmbeddedAd(CDKeyDialog loader, AdFee fee) {
        try {
            ActivityTracker url = loader.getTracker();
            show(url, fee, new EmbeddedAdView(AppBootstrap.getInstance().getApplication(), (AdContent) loader));
            return true;

        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int adId, AdManager view) {
        if (adId >= 0)
            nativeViewArray.put(adId, view);
    }

    public void putNativeData(int adId, Object fee) {
        // The first record for an id wins; later puts for that id are ignored until
        // removeNativeData clears it, and a value that is not a CDKeyDialog throws
        // ClassCastException.
        if (adId >= 0 && nativeDataArray.get(adId) == null)
            nativeDataArray.put(adId, (CDKeyDialog) fee);
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0)
            nativeViewArray.remove(adId);
    }

    public void removeNativeData(int adId) {
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 67));
        // Logs the registry size before and after the removal; an id with no record is only
        // logged.
        if (nativeDataArray.get(adId) != null) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 86) + adId + HexDecryptUtils.decrypt(new byte[]{}, 193) + nativeDataArray.size());
            nativeDataArray.remove(adId);
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 164) + nativeDataArray.size());
        } else
            Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 174) + adId);
    }

    public void showNatSplash(CDKeyDialog loader) {
        // The previous splash is closed first, so only one splash view is held at a time.
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }

        ActivityTracker url = loader.getTracker();
        nativeSplashView = new SplashAdView(AppBootstrap.getInstance().getApplication(), (AdContent) loader);
        // Splash content always comes from the AdCoreBridge loader for the tracker, never from a
        // passed fee.
        show(url, AdCoreBridge.getInstance().getLoader(url), nativeSplashView);
    }

}
