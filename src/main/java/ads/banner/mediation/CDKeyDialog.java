/*
 * Loads and shows banner ads through the Xiaomi mediation SDK, one per AdHolder, each inside a
 * bottom-anchored FrameLayout that is added through the FeeItem. load must run first, because it
 * sets the width value that showLoadedBanner later uses. loadBanner posts showLoadedBanner to
 * MainHandler; that method starts an MMAdBanner load, and on success showAd displays the first
 * returned ad. Three SparseArrays keyed by holder id hold the shared state: banners in executor,
 * containers in force, and holders waiting for cacheAd in appContext.
 */
package ads.banner.mediation;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ads.ad.agent.core.common.AdConfigProvider;
import ads.ad.agent.core.common.AdSdk;
import app.ad.agent.core.util.Logger2;
import app.core.sdk.base.util.MainHandler;
import ads.ad.agent.core.ui.DisplayUtils;
import ads.ad.agent.core.ui.ViewUtils;
import ads.ad.agent.runtime.base.InstanceProvider;
import ads.ad.model.holder.AdHolder;
import app.ad.core.agent.FeeItem;
import ads.core.agent.stats.show.ShowReporter;

public class CDKeyDialog {

    /**
     * Banners keyed by AdHolder id, put by showLoadedBanner and removed by cacheAd, destroyAll and
     * destroy.
     */
    public SparseArray<MMAdBanner> executor = new SparseArray<>();
    /**
     * Banner containers keyed by the same ids as executor; each is passed to ViewUtils.recycle
     * when its entry is dropped.
     */
    public SparseArray<FrameLayout> force = new SparseArray<>();
    /**
     * Holders put by cacheAd; showAd scans them when an ad is shown and then clears the array.
     */
    public SparseArray<AdHolder> appContext = new SparseArray<>();
    public int TASK_SLOTS = 0;
    /**
     * Width setting passed to DisplayUtils.getWidth; it stays 0 until load runs.
     */
    public int url;

    /**
     * The modules argument is ignored and the result is always true; only the side effect of
     * setting url matters.
     */
    public boolean load(String... modules) {
        AdConfigProvider adConfigProvider = AdSdk.getAdConfig(InstanceProvider.getInstance().getApplication());
        url = adConfigProvider.getUrl();
        int max = adConfigProvider.getMax();
        // Caps the configured value at the configured maximum, e.g. getUrl 400 with getMax 360
        // leaves url at 360.
        if (url > max) {
            url = max;
        }
        return true;
    }

    /**
     * Posts the work to MainHandler with TASK_SLOTS, which is 0 unless changed, so the SDK and
     * view calls run through that handler rather than directly in the caller.
     */
    public void loadBanner(final AdHolder holder, final FeeItem param) {
        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 88));
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                showLoadedBanner(holder, param);
            }
        }, TASK_SLOTS);
    }

    /**
     * Release is left entirely to the holder; the SparseArrays keep their entries for this id.
     */
    public void cancel(AdHolder holder) {
        holder.release();
    }

    public void cacheAd(AdHolder holder) {
        // Runs before the null check, so even a null holder drops every banner and recycles every
        // container.
        destroyAll();
        if (holder == null) {
            return;
        }
        int id = holder.getId();
        MMAdBanner cur = executor.get(holder.getId());
        if (cur != null) {
            executor.remove(holder.getId());
        }
        // A later put for the same id replaces this entry rather than adding a second one.
        appContext.put(id, holder);
        holder.dismiss();
    }

    public void showLoadedBanner(final AdHolder holder, FeeItem param) {
        Activity activity = param.getActivity();
        // Without an activity no container or banner is created; the failure is logged and
        // reported through the holder.
        if (activity == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 25));
            holder.report(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 195), "", "");
            return;
        }
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 175));
        final MMAdConfig adConfig = new MMAdConfig();
        // 创建banner加载成功之后的显示容器
        // creat bannerViewContainer banner加载成功之后的显示容器
        final FrameLayout bannerView = new FrameLayout(activity);
        // Full width and content height, pinned to the bottom centre of whatever parent
        // FeeItem.addView uses.
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerView.setLayoutParams(contentParam);
        param.addView(bannerView, Base64DecryptUtils.decrypt(new byte[]{}, 98));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640; // icon图片宽，单位px
        adConfig.imageHeight = 100; // icon图片高，单位px
        adConfig.viewWidth = DisplayUtils.getWidth(activity, url); // 广告view宽度，单位px
        // Keeps a 360:54 aspect; multiplying before the integer division keeps precision, e.g.
        // width 1080 gives 1080*54/360 = 162.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360; // 广告view高度，单位px
        adConfig.setBannerContainer(bannerView); //传入容器
        adConfig.setBannerActivity(activity);
        final MMAdBanner mimoAdBanner = new MMAdBanner(activity, holder.getSlotId());
        // onCreate is called on the banner before load is started.
        mimoAdBanner.onCreate();
        mimoAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mimoAdError) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 176) + mimoAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 73) + mimoAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 50) + mimoAdError.errorMessage);
                holder.report(HexDecryptUtils.decrypt(new byte[]{}, 82), "", "" + mimoAdError.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 231) + mimoAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 70) + mimoAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // onLoaded fires before the type check, so a holder that is not a banner is still
                // marked loaded and then reported.
                holder.onLoaded();
                if (holder.getAdType() == AdHolder.TYPE_BANNER) {
                    if (list != null && list.size() > 0) {
                        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                        // Only the first ad of the list is shown; any others are ignored.
                        showAd(holder, list.get(0));
                    } else {
                        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 254));
                        holder.report(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 190), "", "");
                    }
                } else {
                    holder.report(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 186), "", "");
                }
            }
        });
        // Banner and container are stored whatever the load outcome, so destroy and destroyAll can
        // release them later.
        executor.put(holder.getId(), mimoAdBanner);
        force.put(holder.getId(), bannerView);
    }

    public final void showAd(final AdHolder holder, MMBannerAd mimoAdBanner) {
        mimoAdBanner.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                holder.onShow();
                ShowReporter.reportShow(holder);
                // For each queued holder whose id matches the shown one, cacheAd runs destroyAll
                // and re-puts that holder under the same key, so the array size stays fixed during
                // the loop.
                for (int i = 0; i < appContext.size(); i++) {
                    int key = appContext.keyAt(i);
                    AdHolder adHolder = appContext.get(key);
                    if (adHolder.getId() == holder.getId()) {
                        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 240) + key);
                        cacheAd(adHolder);
                    }
                }
                // Clearing afterwards discards the entries that cacheAd re-added in the loop.
                appContext.clear();
                holder.onShowEnd();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                // On a render failure the error code and message are reported, then the holder is
                // dismissed.
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 66));
                holder.report(HexDecryptUtils.decrypt(new byte[]{}, 226), "", "" + code, message);
                holder.dismiss();
            }

            @Override
            public void onAdClicked() {
                Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 85));
                holder.onClick();
            }

            @Override
            public void onAdDismissed() {
                Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 183));
                holder.dismiss();
            }
        });
    }

    /**
     * Entries in appContext are left alone; containers are recycled only for keys that still have
     * a banner in executor.
     */
    public void destroyAll() {
        // iterate from the end: removing from a SparseArray compacts it and shifts later indices
        for (int i = executor.size() - 1; i >= 0; i--) {
            int key = executor.keyAt(i);
            executor.remove(key);
            FrameLayout container = force.get(key);
            if (container != null) {
                ViewUtils.recycle(container);
                force.remove(key);
            }
        }
    }

    /**
     * Removes this holder's entries from all three arrays; any exception, such as the
     * NullPointerException from a null item, is swallowed.
     */
    public void destroy(AdHolder item) {
        int slotId;
        try {
            slotId = item.getId();
            executor.remove(slotId);
            FrameLayout container = force.get(slotId);
            if (container != null) {
                ViewUtils.recycle(container);
                force.remove(slotId);
            }
            appContext.remove(slotId);
        } catch (Exception e) {
        }
    }

}
