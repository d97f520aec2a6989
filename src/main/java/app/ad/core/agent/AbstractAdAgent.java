/*
 * Routes ad requests for one ad network to the sub-agents (init, message, banner, reward video,
 * interstitial, splash) that a subclass assigns to the public fields. loadAD holds back a request
 * while the init agent reports it is not ready, or for a set delay, and then passes it to
 * dispatchAD. dispatchAD, closeAD, openAD and clearTimeOutAd each turn the request's ad type
 * string into a small index and call the matching sub-agent. If that sub-agent field is null, the
 * request is dropped without a report; an unrecognised type is reported back through the request's
 * reportError.
 */
package app.ad.core.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.agent.core.util.Logger2;
import app.ad.common.base.util.Scheduler;
import app.ad.core.base.BannerAgent;
import app.ad.core.base.BaseAgent;
import app.ad.core.base.InitAgent;
import app.ad.core.base.InterstitialAgent;
import app.ad.core.base.MsgAgent;
import app.ad.core.base.RewardVideoAgent;
import app.ad.core.base.SplashAgent;
import app.ad.core.nativead.BaseNative;

public abstract class AbstractAdAgent {
    /**
     * Set during field initialisation, so an overriding getLogTag runs before the subclass
     * constructor and must not read subclass fields.
     */
    public String TAG = getLogTag();
    /**
     * Its boolean url flag is read throughout as "initialisation finished"; while it is false,
     * loadAD keeps postponing requests and loadAdSource starts loading.
     */
    public InitAgent baseInitAgent;
    public MsgAgent baseMsgAgent;
    public BannerAgent baseBannerAgent;
    public RewardVideoAgent baseRewardVideoAgent;

    public InterstitialAgent baseIntersitialAgent;
    public SplashAgent baseSplashAgent;
    /**
     * Delay in seconds applied to every loadAD call while non-zero; zero means dispatch at once.
     */
    private int delayLoadAdTime = 0;

    public abstract String getName();

    /**
     * The only per-network step a subclass must supply besides getName; each request object passed
     * in carries its ad type, ad id and error reporting.
     */
    public abstract void checkAD(ActivityTracker url);


    /**
     * Application lifecycle hooks that do nothing by default; subclasses override the ones their
     * network needs.
     */
    public void applicationAttachBaseContext(Application application, Context context) {

    }

    public void applicationOnCreate(Application application) {

    }

    public void loadAndShowAD(ActivityTracker url) {


    }

    /**
     * Default reports success so networks with no activity-level setup need not override it.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Loads a splash ad directly, bypassing the ad-type dispatch; without a splash agent it only
     * logs an error.
     */
    public void openSplash(String fsPageId, String appId, String posId, String posType) {
        if (baseSplashAgent == null) {
            Logger2.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 176));
            return;
        }
        // Gives the splash agent the init agent before loading, so it works from the same init
        // state that loadAD checks.
        baseSplashAgent.url = this.baseInitAgent;
        baseSplashAgent.loadAD(fsPageId, appId, posId, posType);
    }

    /**
     * Default tag is the base class name; override to tell networks apart in logs.
     */
    public String getLogTag() {
        return AbstractAdAgent.class.getSimpleName();
    }


    /**
     * Does nothing when there is no init agent or when the init agent already reports finished, so
     * repeated calls do not reload the source.
     */
    public void loadAdSource(AdSplashListener listener) {
        if (baseInitAgent == null)
            return;
        //加载资源
        if (!baseInitAgent.url)
            baseInitAgent.loadSource(listener, new InitAgent.EmptyStub() {
            });

    }

    /**
     * 请求广告
     */
    public void loadAD(final ActivityTracker url) {
        // Reads the ad type from the request before any null check, so a null request fails here.
        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 34) + url.getAdType());

        String adType = url.getAdType();

        // 初始化未完成时延后重新请求，设置了延时时延后分发
        if (baseInitAgent != null && !baseInitAgent.url || delayLoadAdTime != 0) {
            Logger2.d(TAG,
                    url.getPrefix() + HexDecryptUtils.decrypt(new byte[]{}, 123) + url.getAdType());

            // Reached when init is still pending, or when a delay is set; && binds tighter than
            // ||, so a set delay defers the request even with no init agent.
            long loadTime;
            // Captured as a final local so the delayed Runnable acts on the state seen now, not on
            // the state when it runs.
            final boolean initPending = baseInitAgent != null && !this.baseInitAgent.url;

            if (initPending) {
                // Init pending takes priority over any configured delay and uses a fixed 2000 ms
                // poll.
                loadTime = 2000L;
            } else {
                // Seconds to milliseconds, for example delayLoadAdTime 3 gives 3000 ms.
                loadTime = delayLoadAdTime * 1000;
            }

            //发送一个延时请求
            Scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A pending init re-enters loadAD, which checks again and re-posts every 2 s
                    // until init finishes. A plain delay goes straight to dispatchAD, because
                    // re-entering loadAD with a non-zero delay would re-post forever.
                    if (initPending) {
                        loadAD(url);
                    } else {
                        dispatchAD(adType, url);
                    }
                }
            }, loadTime);
            // The request now belongs to the scheduled task; falling through would dispatch it
            // twice.
            return;
        }

        dispatchAD(adType, url);
    }

    /**
     * Networks without native ads inherit null, so callers must check the result.
     */
    public BaseNative getNativeAd(ActivityTracker AppIdStore) {
        return null;
    }

    /**
     * 按广告类型分发请求
     */
    private void dispatchAD(final String adType, final ActivityTracker url) {
        // Two-step lookup: the hash picks a candidate and equals confirms it, so a hash collision
        // with another string still yields -1. A null adType throws at hashCode.
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 176)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 228)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68)) ? 3 : -1;
                break;
            case 108417:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239)) ? 4 : -1;
                break;
            case 3091780:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247)) ? 5 : -1;
                break;
            case 3226745:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116)) ? 6 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 185)) ? 7 : -1;
                break;
            case 115328330:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 122)) ? 8 : -1;
                break;
            case 433879839:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 122)) ? 9 : -1;
                break;
            case 797318756:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 226)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several indexes share the message agent but call different operations on it (check,
        // show, close, load, prepare).
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.checkAD(url);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.loadAD(url);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showAD(url);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.showAD(url);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.showAD(url);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.closeAD(url);
                }
                break;
            case 6:
            // Two distinct type strings both map to the same message-agent load.
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadAD(url);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.loadAD(url);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.prepare(url);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.checkAD(url);
                }
                break;
            default:
                // Only unrecognised types are reported. A recognised type whose agent field is
                // null is dropped silently by the null checks above.
                url.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 172));
                break;
        }
    }

    /**
     * Same lookup scheme as dispatchAD, over a smaller set of types; the message agent has no
     * branch here, so its types fall into the error report.
     */
    public void closeAD(final ActivityTracker url) {
        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 235) + url.getAdType());
        String adType = url.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 200)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 148)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.closeAD(url);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAD(url);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    // The splash close takes no request argument, unlike the other close calls.
                    baseSplashAgent.closeAD();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.closeAD(url);
                }
                break;
            // This index calls the interstitial agent's loadAD rather than closeAD.
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAD(url);
                }
                break;
            default:
                url.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 155));
                break;
        }
    }

    /**
     * feeItem is forwarded only on the banner and splash branches; the other agents receive the
     * request alone.
     */
    public void openAD(final ActivityTracker url, FeeItem feeItem) {
        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 222) + url.getAdType());
        String adType = url.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 92)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 207)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 230)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 123)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // This type is recognised, so it takes no action but also avoids the error report in
            // the default branch.
            case 0:
                // 该类型无需处理
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.showAD(url, feeItem);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.prepare(url);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.checkAD(url, feeItem);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.showAD(url);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.preload(url);
                }
                break;
            default:
                // Reports an unrecognised type against the same request object it was called with.
                url.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 232));
                break;
        }
    }

    /**
     * false means the back press is not consumed and normal handling continues.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Activity lifecycle hooks with empty defaults.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Takes effect for later loadAD calls only; requests already scheduled keep the delay they
     * were given.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * Maps each of thirteen recognised types onto one of five agents, then clears the timeout
     * registered for the request's ad id on that agent.
     */
    public void clearTimeOutAd(final ActivityTracker AppIdStore) {
        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 182) + AppIdStore.getAdType());
        String adType = AppIdStore.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 36)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 83)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 224)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 229)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 123)) ? 7 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180)) ? 8 : -1;
                break;
            case 115328330:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 205)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Held as BaseAgent so a single clearTimeOut call below serves every branch.
        BaseAgent agent;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                AppIdStore.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 46));
                // Returns after reporting so no agent's timeout is cleared for an unknown type.
                return;
        }
        // A recognised type whose agent is not set ends quietly, matching the other dispatch
        // methods.
        if (agent == null) {
            return;
        }
        // Keyed by ad id rather than type, so only that request's timeout is cleared on the agent.
        agent.clearTimeOut(AppIdStore.getAdId());
    }
}
