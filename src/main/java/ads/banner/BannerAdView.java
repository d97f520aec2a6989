/*
 * Shows a banner ad built from a BaseAdInfo. setAdInfo picks a template from the ad's template
 * type and gets a container for it from AdLoader. initViews then finds that template's child views
 * and attaches click handlers. The local image is decoded on a background pool, and on the main
 * thread it fills either a single picture or a two-page flipper before showBanner makes the view
 * visible. onInterceptTouchEvent records down and up positions into touchInfo, which every click
 * handler passes to BannerAdListener. The listener should be set before setAdInfo, because the
 * empty callback fires synchronously inside it.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app2.core.core.core.core.event.DownloadWorker;
import app2.ads.banner.internal.stub.util.AbstractAdAgent;
import app2.sdk.core.base.common.util.AppExecutors;
import app.core.common.base.shared.util.AdFilter;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppContextProvider;
import app.core.common.base.shared.util.CDKeyDialog;
import app2.sdk.core.internal.common.util.device.EmptyStub;

/**
 * Banner样式广告视图
 * <p>
 * 处理广告展示、点击事件和布局解析
 * </p>
 */
public final class BannerAdView extends FrameLayout {

    /** 广告展示与交互监听器 */
    public BannerAdListener viewListener;
    
    /** 当前加载的广告信息 */
    public BaseAdInfo adInfo;
    
    /** 触摸事件信息记录 */
    public DownloadWorker touchInfo = new DownloadWorker();
    
    /** 触摸按下的时间戳 */
    public long touchDownTime;

    // 布局相关属性
    public int layoutType = 0;
    /**
     * Child views are assigned only by initViews from container. Which of them get assigned
     * depends on layoutType, so fields for views the current layout does not use stay null on a
     * fresh view.
     */
    public ViewGroup bannerRoot;
    public ViewGroup container;
    public TextView summaryView;
    public TextView buttonView;
    public TextView adMarkView;
    public ViewFlipper flipper;
    public ImageView pictureView;
    public ImageView closeView;
    public ImageView logoView;
    public ImageView forwardView;
    /**
     * Kept from the constructor and used later to inflate flipper pages and to load the logo with
     * Glide.
     */
    public Context context;

    /**
     * -1 means the value has not been read yet. The first intercepted event replaces it with the
     * scaled slop, so it is fetched once per view.
     */
    public int touchSlop = -1;  // 触摸事件阈值

    // ================= 构造函数 =================
    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the context field is always set before any ad is bound.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    // ================= 触摸事件处理 =================
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 计算并缓存触摸阈值
        if (touchSlop < 0) {
            // The scaled slop depends on display density, so it is in pixels, the same unit as the
            // event coordinates compared against it.
            ViewConfiguration conf = ViewConfiguration.get(getContext());
            touchSlop = conf.getScaledTouchSlop();
        }

        // 处理ACTION_DOWN事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A fresh record on each press means a new gesture never carries positions from an
            // earlier one. Click handlers read the field at click time, so they pass this latest
            // record.
            touchDownTime = System.currentTimeMillis();
            touchInfo = new DownloadWorker();
            touchInfo.downX = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } 
        // 处理ACTION_UP事件
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // getX and getY are relative to this view, so down and up positions share one origin.
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();

            // 计算位移和时间差
            float dx = Math.abs(touchInfo.upX - touchInfo.downX);
            float dy = Math.abs(touchInfo.upY - touchInfo.downY);
            float dTime = Math.abs(System.currentTimeMillis() - touchDownTime);
            
            // 判断点击有效性
            if (dx < touchSlop && dy < touchSlop && dTime < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchInfo.screenX = location[0];
                touchInfo.screenY = location[1];
            }
        }
        // The decision to intercept is left to FrameLayout, so this override only observes events
        // and does not change which child receives them.
        return super.onInterceptTouchEvent(ev);
    }

    // ================= 公共方法 =================
    /**
     * 设置广告信息并初始化视图
     * @param adInfo 广告数据对象
     */
    public void setAdInfo(final BaseAdInfo adInfo) {
        // layoutType must be set before initViews, because initViews and the layout predicates
        // branch on it.
        this.adInfo = adInfo;
        // 获取布局类型
        this.layoutType = AbstractAdAgent.layoutTypeOf(adInfo.getTemplateType());
        this.container = (ViewGroup) AdLoader.pending(context, layoutType, this);
        initViews();  // 初始化视图组件
        
        // 加载广告图片
        String imgPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgPath)) {
            notifyAdEmpty();
            return;
        }
        setImage(imgPath);
    }

    /**
     * 设置广告事件监听器
     * @param listener 回调接口实例
     */
    public void setViewListener(BannerAdListener listener) {
        // The listener is read when each event happens, so replacing it later affects later
        // callbacks.
        this.viewListener = listener;
    }

    // ================= 内部实现 =================
    private View.OnClickListener getBannerViewClickListener() {
        // Each call creates a new handler, but all of them read viewListener and touchInfo when
        // clicked rather than when created.
        return new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (viewListener != null) {
                    viewListener.onAdClick(arg0, touchInfo);
                }
            }
        };
    }

    /**
     * 加载广告图片
     * @param imgPath 图片本地路径
     */
    private void setImage(final String imgPath) {
        // 后台解码图片，再回到主线程更新视图
        AppExecutors.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                final Bitmap bitmap = BitmapFactory.decodeFile(imgPath, app2.ads.sdk.core.internal.utils.helpers.DownloadWorker.getOptions());
                CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first layout shows one picture. Every other layout type, including
                        // one matching no predicate, takes the flipper branch.
                        if (isFirstLayout()) {
                            // 第一类布局（单图）
                            AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 119),
                                    HexDecryptUtils.decrypt(new byte[]{}, 251));

                            pictureView.setImageBitmap(bitmap);
                            adMarkView.setText(adInfo.getAdMark());

                        } else {
                            // 第二类/第三类布局（轮播图）
                            AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 71),
                                    HexDecryptUtils.decrypt(new byte[]{}, 191));

                            // Clearing the flipper first keeps repeated setAdInfo calls from
                            // adding more pages.
                            flipper.removeAllViews();
                            // Two pages carry the same bitmap, and each has its own click handler
                            // so a tap on either page reports a click.
                            for (int i = 0; i < 2; i++) {
                                ImageView item = (ImageView) AdLoader.instance(context, AdFilter.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 54)), ClickAreaType.TYPE_PICTURE);
                                item.setImageBitmap(bitmap);
                                item.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(item);
                            }
                            // At 3000 ms per page, the two pages alternate every 3 s, giving a
                            // full cycle of 6 s.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            adMarkView.setText(adInfo.getAdMark());
                            // The summary colour id is resolved from one of two keys, depending on
                            // whether the context is in dark mode.
                            summaryView.setTextColor(getResources().getColor(AdFilter.resolveColorId(EmptyStub.isDarkMode(getContext()) ? Base64DecryptUtils.decrypt(new byte[]{}, 254) : HexDecryptUtils.decrypt(new byte[]{}, 13))));

                            summaryView.setText(adInfo.getSummary());
                            // Each of these three steps checks its own condition. bindButton runs
                            // for the second and the third layout, while the animation depends on
                            // the template type string.
                            bindButtonIfSecondLayout();
                            highlightButton();
                            animateButton();
                        }
                        // Reached in both branches, so the banner becomes visible only after its
                        // views are filled.
                        showBanner();
                    }
                });
            }
        });
    }

    /**
     * 绑定按钮（第二类布局）
     */
    public final void bindButtonIfSecondLayout() {
        if (isSecondLayout()) {
            bindButton();
        }
    }

    /**
     * 设置视图点击监听器（带空指针检查）
     */
    public final void setClickListenerIfPresent(View view, OnClickListener listener) {
        // Null views are skipped, so a template without a given child needs no special case here.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 高亮按钮（第三类布局）
     */
    public final void highlightButton() {
        if (isThirdLayout()) {
            bindButton();
            // Posted on the main handler 1000 ms later, so the button first appears with its
            // template style and switches to white text and a new background after 1 s. This step
            // uses the buttonView field set by initViews.
            AppContextProvider.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(AdFilter.resolveDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 229)));
                }
            }, 1000);
        }
    }

    /**
     * 显示Banner
     */
    public void showBanner() {
        // The view is made visible before the listener hears about it, so the listener receives a
        // view that is already shown.
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 202),
                Base64DecryptUtils.decrypt(new byte[]{}, 93));
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onAdShown(this);
        }
    }

    /**
     * 初始化视图组件
     */
    public final void initViews() {
        // The first layout needs only the picture. Other layouts need the summary, flipper, button
        // and logo, which setImage fills later.
        if (isFirstLayout()) {
            pictureView = (ImageView) AdLoader.findViewWithType(container, AdFilter.resolveViewId(Base64DecryptUtils.decrypt(new byte[]{}, 244)), ClickAreaType.TYPE_PICTURE);
            setClickListenerIfPresent(pictureView, getBannerViewClickListener());
        } else {
            // 初始化摘要/按钮/Flipper/Logo
            summaryView = (TextView) AdLoader.findViewWithType(container, AdFilter.resolveViewId(Base64DecryptUtils.decrypt(new byte[]{}, 109)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) AdLoader.findView(container, AdFilter.resolveViewId(HexDecryptUtils.decrypt(new byte[]{}, 143)));
            buttonView = (TextView) AdLoader.findViewWithType(container, AdFilter.resolveViewId(Base64DecryptUtils.decrypt(new byte[]{}, 6)), ClickAreaType.TYPE_BUTTON);
            logoView = (ImageView) AdLoader.findView(container, AdFilter.resolveViewId(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
            // Glide loads a drawable resource id here, not a URL, into the logo view.
            Glide.with(context).load(AdFilter.resolveDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 61))).into(logoView);
            setClickListenerIfPresent(summaryView, getBannerViewClickListener());
            setClickListenerIfPresent(buttonView, getBannerViewClickListener());
        }
        // 通用视图绑定
        bannerRoot = (ViewGroup) AdLoader.findViewWithType(container, AdFilter.resolveViewId(HexDecryptUtils.decrypt(new byte[]{}, 255)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) AdLoader.findViewWithType(container, AdFilter.resolveViewId(Base64DecryptUtils.decrypt(new byte[]{}, 243)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) AdLoader.findView(container, AdFilter.resolveViewId(HexDecryptUtils.decrypt(new byte[]{}, 90)));
        forwardView = (ImageView) AdLoader.findViewWithType(container, AdFilter.resolveViewId(Base64DecryptUtils.decrypt(new byte[]{}, 210)), ClickAreaType.TYPE_FORWARD);

        // 设置点击事件
        setClickListenerIfPresent(bannerRoot, getBannerViewClickListener());
        setClickListenerIfPresent(adMarkView, getBannerViewClickListener());
        setClickListenerIfPresent(forwardView, getBannerViewClickListener());
        // Closing only notifies the listener; this view does not hide or detach itself.
        setClickListenerIfPresent(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) viewListener.onAdClose();
            }
        });
    }

    public final boolean isFirstLayout() {
        // The three predicates compare layoutType with ids resolved from different keys, so for
        // any given ad at most one of them can be true.
        return layoutType == AdFilter.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 53));
    }

    public final boolean isSecondLayout() {
        return layoutType == AdFilter.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 246));
    }

    public final boolean isThirdLayout() {
        return layoutType == AdFilter.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 154));
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    /**
     * 绑定按钮点击逻辑（第二/三类布局）
     */
    public final void bindButton() {
        // The button is looked up in container again into a local variable. It receives the banner
        // text and a click handler, then is made visible through AdLoader.showView.
        TextView buttonView = (TextView) AdLoader.findViewWithType(container, AdFilter.resolveViewId(HexDecryptUtils.decrypt(new byte[]{}, 150)), ClickAreaType.TYPE_BUTTON);
        if (buttonView != null) {
            buttonView.setText(adInfo.getBannerText());
            buttonView.setOnClickListener(getBannerViewClickListener());
            AdLoader.showView(buttonView);
        }
    }

    /** 触发广告空回调 */
    public void notifyAdEmpty() {
        AdLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 141),
                HexDecryptUtils.decrypt(new byte[]{}, 130));
        // The empty callback is skipped when no listener is set yet.
        if (viewListener != null) viewListener.onAdEmpty();
    }

    /**
     * 停止动画
     */
    public void stopAnimations() {
        AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 39),
                Base64DecryptUtils.decrypt(new byte[]{}, 216));
        // Both checks allow this to run before setAdInfo or on the first layout, where the flipper
        // and button fields are not assigned.
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * 是否匹配模板类型
     * @return 是否匹配
     */
    public final boolean matchesTemplateType() {
        // Requires adInfo to be set, so call this only after setAdInfo.
        return adInfo.getTemplateType().equals(HexDecryptUtils.decrypt(new byte[]{}, 252));
    }

    /**
     * 播放按钮动画
     */
    public final void animateButton() {
        // On a matching template the logo is hidden and the button animation starts;
        // stopAnimations clears it.
        if (matchesTemplateType()) {
            logoView.setVisibility(GONE);
            buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(), AdFilter.resolveAnimId(HexDecryptUtils.decrypt(new byte[]{}, 167))));
        }
    }

    // ================= 接口定义 =================
    public interface BannerAdListener {

        /**
         * 广告图片为空时回调
         */
        void onAdEmpty();

        /**
         * 广告展示成功时回调
         */
        void onAdShown(BannerAdView adView);

        /**
         * 广告点击时回调
         * 
         * @param v  被点击的视图
         * @param downInfo  触摸事件信息
         */
        void onAdClick(View v, DownloadWorker downInfo);

        /**
         * 关闭广告回调
         */
        void onAdClose();
    }
}
