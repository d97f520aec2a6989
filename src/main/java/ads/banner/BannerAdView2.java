/*
 * Renders a banner ad inside a FrameLayout. bindAd picks a layout from the ad's template type,
 * inflates it and looks up the child views. It then fills their text, wires the click handlers,
 * and either loads the ad image or reports failure. Image loading is queued on a pool thread that
 * posts straight back to the main thread, where the image is attached and show() reports the
 * banner as shown. Most child-view clicks reach the BannerViewListener along with touchInfo, which
 * onInterceptTouchEvent fills from the latest touch; the listener should be set before bindAd,
 * because the failure callback runs synchronously inside it.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app2.sdk.ads.internal.common.utils.AdLoader;
import app2.sdk.core.internal.common.util.device.EmptyStub;
import app.core.common.base.shared.util.AdLogger;
import app.core.common.base.shared.util.AdFilter;
import adsdk.core.internal.common.impl.utils.RoundOutlineProvider;
import app2.sdk.core.base.common.util.AppExecutors;
import adsdk.core.internal.common.impl.cache.AdInfoCache;
import app2.core.core.core.core.event.DownloadWorker;
import adsdk.core.internal.common.impl.anim.CDKeyDialog;

public final class BannerAdView2 extends FrameLayout {
    /**
     * Stored by the constructor and used by bindAd as the context for inflating the template
     * layout.
     */
    public Context context;
    public BaseAdInfo adInfo;
    /**
     * Chosen per ad in bindAd; it decides which layout is inflated and whether setImage fills the
     * flipper or adImage.
     */
    public BannerAdTemplateType templateType;
    /**
     * contentRoot is the inflated template; bannerRoot is one of its children, found by id in
     * initViews.
     */
    public ViewGroup contentRoot, bannerRoot;
    public ViewFlipper flipper;
    public MimoTemplateFiveElementsView fiveElementsView;
    public TextView downloadText, summaryText, adMarkText;
    public ImageView adImage, closeImage, forwardImage;
    /**
     * Created lazily by the first startDownloadAnimation and then reused; release cancels it and
     * drops it, so the next start builds a new one.
     */
    public CDKeyDialog downloadAnimator;

    /**
     * -1 means not read yet; the scaled touch slop is fetched once, on the first intercepted
     * event.
     */
    public int touchSlop = -1;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared on ACTION_UP against the tap timeout.
     */
    public long lastTouchTime;
    /**
     * Replaced by a fresh object on every ACTION_DOWN, so a reference handed to onClick keeps the
     * values of that touch.
     */
    public DownloadWorker touchInfo = new DownloadWorker();
    public Activity activity;

    public BannerViewListener viewListener;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * onShown follows image attachment, onLoadFailed an empty local image path, onClick a tap on
     * an ad area and onClose a tap on the close image.
     */
    public interface BannerViewListener {
        void onShown(BannerAdView2 bannerAdView);

        void onClick(View view, DownloadWorker touchInfo);

        void onLoadFailed();

        void onClose();
    }

    /**
     * Each call builds a new listener that reads viewListener and touchInfo at click time, so a
     * listener set or a touch recorded after wiring is still used.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClick(v, touchInfo);
                }
            }
        };
    }

    private void setImage(String imgUrl) {
        // The pool task only posts to the main thread, so every view change below runs on the UI
        // thread.
        AppExecutors.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                app.core.common.base.shared.util.CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // TEMPLATE_2 shows the image in the flipper; every other template puts it
                        // into adImage.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());

                            flipper.removeAllViews();
                            // Two ImageViews with the same URL give the flipper two children to
                            // alternate between.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(getContext());

                                Glide.with(getContext())
                                        .load(imgUrl)
                                        .centerCrop()
                                        .error(AdFilter.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 248)))
                                        .placeholder(AdFilter.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 33)))
                                        .into(imageView);
                                flipper.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            // Outline providers and clipToOutline exist only from API 21, so older
                            // devices keep square corners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(new RoundOutlineProvider(EmptyStub.dpToPx(getContext(), 2.18f)));
                                flipper.setClipToOutline(true);
                            }
                            // The flipper advances to its next child every 3000 ms until release
                            // stops it.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();

                            // Only the flipper template starts the button animation here.
                            startDownloadAnimation();
                        } else {
                            Glide.with(getContext())
                                    .load(imgUrl)
                                    .into(adImage);
                            adImage.setOnClickListener(getBannerViewClickListener());
                        }

                        // Runs after either branch without waiting for Glide, so onShown can fire
                        // before the image is actually drawn.
                        show();
                    }
                });
            }
        });
    }

    /**
     * Returns early when the template has no download button. A running animation is cancelled
     * before re-targeting, so repeated calls restart it instead of stacking.
     */
    public final void startDownloadAnimation() {
        if (this.downloadText == null)
            return;

        if (downloadAnimator != null && downloadAnimator.isRunning()) {
            downloadAnimator.cancel();
        }
        if (downloadAnimator == null) {
            downloadAnimator = new CDKeyDialog(false);
        }
        downloadAnimator.setTarget(this.downloadText);
        downloadAnimator.start();
    }

    /**
     * Order matters: templateType must be known before inflating, and initViews needs both
     * contentRoot and adInfo.
     */
    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);
        contentRoot = (ViewGroup) AdLoader.inflate(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        initViews();

        String imgUrl = adInfo.getImgLocalPath();
        // A null or empty local path skips loading entirely and reports failure through
        // onLoadFailed.
        if (TextUtils.isEmpty(imgUrl)) {
            showFallback();
        } else {
            setImage(imgUrl);
        }
    }

    /**
     * Templates may lack some views, so initViews can wire optional views without checking each
     * one.
     */
    public final void setClickListenerIfNotNull(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void openWebView(String url) {
        try {
            // Returns without doing anything for an empty url or an unavailable activity; any
            // exception below is logged rather than thrown.
            if (TextUtils.isEmpty(url) || app.core.common.base.shared.util.DownloadWorker.isActivityUnavailable(activity)) {
                return;
            }
            // The ad is cached under the same id that is sent as an extra to the web activity.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 249), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 32), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 104));
            activity.startActivity(intent);
            AdLogger.d2(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 44));
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 207), e);
        }
    }

    /**
     * Every step checks for null first, so release can run before bindAd or more than once.
     */
    public void release() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 102));
        if (flipper != null) {
            flipper.stopFlipping();
        }

        if (downloadText != null) {
            downloadText.clearAnimation();
        }

        if (downloadAnimator != null) {
            downloadAnimator.cancel();
            downloadAnimator = null;
        }
    }

    /**
     * Each child is found by a resource id; most lookups also pass a click area type, while the
     * close image is fetched with plain findView. The flipper and adImage get their click
     * listeners later, in setImage.
     */
    public final void initViews() {
        summaryText = (TextView) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 97)), ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 164)), ClickAreaType.TYPE_PICTURE);
        downloadText = (TextView) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 122)), ClickAreaType.TYPE_BUTTON);
        adImage = (ImageView) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 159)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 110)), ClickAreaType.TYPE_OTHER);
        adMarkText = (TextView) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 116)), ClickAreaType.TYPE_ADMARK);
        closeImage = (ImageView) AdLoader.findView(contentRoot, AdFilter.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 46)));
        forwardImage = (ImageView) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 229)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) AdLoader.findClickableView(contentRoot, AdFilter.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 234)), ClickAreaType.TYPE_OTHER);

        setClickListenerIfNotNull(summaryText, getBannerViewClickListener());
        setClickListenerIfNotNull(downloadText, getBannerViewClickListener());
        setClickListenerIfNotNull(bannerRoot, getBannerViewClickListener());
        setClickListenerIfNotNull(adMarkText, getBannerViewClickListener());
        setClickListenerIfNotNull(forwardImage, getBannerViewClickListener());
        // The close image calls onClose instead of onClick, so a close tap is not reported as an
        // ad click.
        setClickListenerIfNotNull(closeImage, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });

        // Text is set only on views the template provides, and adInfo must already be assigned,
        // which bindAd does first.
        if (downloadText != null) {
            downloadText.setText(adInfo.getBannerText());
        }
        if (adMarkText != null) {
            adMarkText.setText(adInfo.getAdMarkSpannable());
        }

        if (summaryText != null) {
            summaryText.setText(adInfo.getSummary());
        }
        // Text colour and shadow come from the template type. Both item callbacks route their url
        // to openWebView, which ignores an empty url.
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(
                    adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(), adInfo.getAppPermission(),
                    true, templateType.isFiveElementsHasShadowLayer());
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String url) {
                    openWebView(url);
                }

                @Override
                public void b(View view, String url) {
                    openWebView(url);
                }
            });
        }
    }

    /**
     * Logs a warning and notifies the listener; the view's visibility is left unchanged.
     */
    public void showFallback() {
        AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 132));
        if (viewListener != null) {
            viewListener.onLoadFailed();
        }
    }

    /**
     * The view is made VISIBLE before the listener is told it was shown.
     */
    public void show() {
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 154));
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downloadText;
    }

    // Records touch coordinates; on a tap the view's screen position is stored as well.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read lazily because the slop is only needed for the tap check on ACTION_UP.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // ACTION_DOWN starts a new record holding the down point; ACTION_UP adds the up point and
        // this view's size.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
            touchInfo = new DownloadWorker();
            touchInfo.url = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.viewWidth = getWidth();
            touchInfo.viewHeight = getHeight();
            // Example: with a slop of 16 px, down at (100, 40) and up at (105, 43) within the tap
            // timeout, the differences 5 and 3 are both below 16, so the screen position is
            // stored. A drag to (130, 40) gives 30 and leaves the screen position unset for that
            // touch.
            float xDiff = Math.abs(touchInfo.upX - touchInfo.url);
            float yDiff = Math.abs(touchInfo.upY - touchInfo.downY);
            float timeDiff = Math.abs(System.currentTimeMillis() - lastTouchTime);
            if (xDiff < touchSlop && yDiff < touchSlop && timeDiff < ViewConfiguration.getTapTimeout()) {
                int[] locationArray = new int[2];
                getLocationOnScreen(locationArray);
                touchInfo.screenX = locationArray[0];
                touchInfo.screenY = locationArray[1];
            }
        }
        // Returns the superclass result, so recording never claims the gesture itself, and child
        // views still get the touch and fire their click listeners.
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewListener(BannerViewListener viewListener) {
        this.viewListener = viewListener;
    }
}
