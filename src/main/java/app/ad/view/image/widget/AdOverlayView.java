package app.ad.view.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaContainerView;
import com.app.game.mig.R;

import app.ad.core.core.image.ViewConfig;
import app.ad.core.core.view.AdSdk;
import app.sdk.core.util.ui.DisplayUtils;
import app.ad.core.view.display.OrientationUtils;
import app.ad.agent.core.util.Logger2;
import app.ad.core.view.util.ScreenHelper;
import app.ad.core.view.util.ScreenSize;
import app.ad.view.core.ActivityTracker;
import app.ad.view.image.AdViewBinder;
import app.ad.view.image.image.InstanceProvider;
import app.ad.view.widget.MediaViewHelper;

public class AdOverlayView extends InstanceProvider {

    public String adType;

    public AdOverlayView(Context context, app.ad.view.image.AdContent InstanceProvider) {
        super(context,InstanceProvider);
    }

    /** The overlay of an event's group of ads: shows the first one's content. */
    public AdOverlayView(Context context, String event) {
        this(context, (app.ad.view.image.AdContent) app.ad.view.agent.AdCoreBridge.getInstance()
                .getRequester(app.ad.view.agent.AdCoreBridge.getInstance().getList(event).get(0)));
    }

    public ImageView mediaView ,textLayout;
    public ImageView ctaView;
    public RelativeLayout adStyle;//自定义样式
    public ViewGroup descView;
    public MediaContainerView mediaHeight;
    public ImageView adRoot;

    public ImageView closeButton;
    public String titleView = Base64DecryptUtils.decrypt(new byte[]{}, 131);
    private void setMiColseClick(float s) {
        if (s<=10){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textLayout.getLayoutParams());
            params.setMargins(22,22,0,0); // 设置边距
            textLayout.setLayoutParams(params);
        }
        textLayout.getLayoutParams().width = DisplayUtils.dp2px(AdSdk.getInstance().getApplication(), s);
        textLayout.getLayoutParams().height = DisplayUtils.dp2px(AdSdk.getInstance().getApplication(), s);
        textLayout.requestLayout();
    }

    public static String getLogTag(AdOverlayView view) {
        return view.titleView;
    }

    public final void initListeners() {
        if (ctaView != null) {
            ctaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdOverlayView.this.closeAd();

                }
            });
        }
        if (mediaView != null) {
            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdOverlayView.this.closeAd();

                }
            });
        }

        if (null != closeButton) {
            //设置为Touch而非click
            closeButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger2.log(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 151));
                    return true;
                }
            });
        }

        if (null != textLayout) {
            textLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.log(titleView, HexDecryptUtils.decrypt(new byte[]{}, 185));
                    AdOverlayView.this.closeAd();
                }
            });
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void onClick() {
     if (TextUtils.equals(!TextUtils.isEmpty(appContext.getStyle()) ?
     appContext.getStyle().toLowerCase() : "", HexDecryptUtils.decrypt(new byte[]{}, 132))
             && Base64DecryptUtils.decrypt(new byte[]{}, 169).equals(adType)){
            Logger2.log(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 151));
            setMiColseClick(20);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView defaultMediaView = new ImageView(getContext());
        defaultMediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        defaultMediaView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        mediaHeight.addView(defaultMediaView,params2);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        mediaHeight.addView(view,params2);
        MediaViewHelper.setup(view);
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams params ;
        adType = appContext.getAdType();

        if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{}, 198))){
            descView = new FrameLayout(getContext());
            descView.setBackgroundColor(Color.WHITE);
            mediaHeight = new MediaContainerView(getContext());
            descView.addView(mediaHeight);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }else {
            //加载布局
            descView = (ViewGroup)  LayoutInflater.from(getContext()).inflate(R.layout.ad_overlay_view, null);
            adStyle = descView.findViewById(R.id.ad_style);
            mediaHeight = descView.findViewById(R.id.media_container);
            ctaView = descView.findViewById(R.id.cta_view);
            mediaView = descView.findViewById(R.id.media_view);
            closeButton = descView.findViewById(R.id.close_button);
            adRoot = descView.findViewById(R.id.ad_root);
            textLayout = descView.findViewById(R.id.text_layout);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        AdViewBinder.Builder adViewWrapper = new AdViewBinder.Builder(descView);
        adViewWrapper.setMediaViewId(R.id.media_container);

        lastAdView = adViewWrapper;

        initListeners();
        clickableViews.add(adStyle);
        clickableViews.add(mediaHeight);
        params.gravity = Gravity.CENTER;
        addView(descView,params);
    }

    @Override
    public String getAdContent() {
        return appContext.getAdType();
    }

    @Override
    public boolean renderAd() {
        ScreenSize screenSize = ScreenHelper.getScreenSize(ActivityTracker.getCurrentActivity().getApplication());
        FrameLayout.LayoutParams params;
        if (appContext.getPosition().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 194)) ||
                appContext.getPosition().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 197))){
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }else {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        Logger2.info(titleView, HexDecryptUtils.decrypt(new byte[]{}, 187) + appContext.getDescription());
        try {
            int w = Integer.parseInt(appContext.getParam(HexDecryptUtils.decrypt(new byte[]{}, 30)));
            int h = Integer.parseInt(appContext.getParam(HexDecryptUtils.decrypt(new byte[]{}, 109)));
            int l = Integer.parseInt(appContext.getParam(HexDecryptUtils.decrypt(new byte[]{}, 114)));
            int t = Integer.parseInt(appContext.getParam(HexDecryptUtils.decrypt(new byte[]{}, 197)));
            String type = TextUtils.isEmpty(appContext.getStyle()) ? "" : appContext.getStyle().toLowerCase();
            if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
                int padding = DisplayUtils.dp2px(getContext(), 10.0F);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 169),
                        HexDecryptUtils.decrypt(new byte[]{}, 206) + appContext.getPosition());
                if (!appContext.getPosition().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 56))
                        && !appContext.getPosition().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 179)));
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(type, Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
                    // 正方形，边长为屏幕宽度
                    ViewGroup.LayoutParams styleParams = adStyle.getLayoutParams();
                    styleParams.height = styleParams.width = screenSize.getWidth();
                    adStyle.setLayoutParams(styleParams);
                }
                String extra = appContext.getExtra();
                int orientation = AdSdk.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 226))
                        && extra.contains(Base64DecryptUtils.decrypt(new byte[]{}, 19))
                        && orientation == 2) {
                    ViewGroup.LayoutParams styleParams = adStyle.getLayoutParams();
                    styleParams.height = (styleParams.width = screenSize.getWidth() * 3 / 4) * 3 / 4;
                    adStyle.setLayoutParams(styleParams);
                }
                if (TextUtils.equals(type, Base64DecryptUtils.decrypt(new byte[]{}, 212))
                        || TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 190))
                        || TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 75))) {
                    adStyle.setPadding(padding,padding,padding,padding);
                    adStyle.setBackgroundResource(R.drawable.ad_border_bg);
                    if (ViewConfig.getInstance().getLayoutStyle() == 0) {
                        mediaView.setVisibility(VISIBLE);
                    } else {
                        descView.findViewById(R.id.cta_group).setVisibility(VISIBLE);
                        ctaView.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 37))) {
                    int closeSize = appContext.getIntParam(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                    Logger2.log(titleView, HexDecryptUtils.decrypt(new byte[]{}, 47) + closeSize);
                    if (closeSize > 0) {
                        closeButton.setVisibility(VISIBLE);
                        adRoot.setVisibility(VISIBLE);
                        textLayout.setVisibility(VISIBLE);
                        // 关闭按钮尺寸限制在10~20dp
                        if (closeSize >= 20) {
                            closeSize = 20;
                        } else if (closeSize < 10) {
                            closeSize = 10;
                        }
                        setMiColseClick(closeSize);
                    }
                }
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
            } else {
                adType = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                if (t + h > screenSize.getHeight() && t <= screenSize.getHeight()) {
                    w = h = screenSize.getHeight() - t;
                    l = (screenSize.getWidth() - w) / 2;
                } else if (t > screenSize.getHeight()) {
                    appContext.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 48),
                            HexDecryptUtils.decrypt(new byte[]{}, 142), "", "");
                    return false;
                }
                if (TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 55))
                        && w < DisplayUtils.dp2px(AdSdk.getInstance().getContext(), 240.0F)) {
                    h = DisplayUtils.dp2px(AdSdk.getInstance().getContext(), 240.0F);
                    w = h;
                }
                params.width = w;
                params.height = h;
                params.topMargin = t;
                params.leftMargin = l;
                if (TextUtils.equals(type, Base64DecryptUtils.decrypt(new byte[]{}, 32))){
                    FrameLayout.LayoutParams descParams = (FrameLayout.LayoutParams) descView.getLayoutParams();
                    params.height = descParams.height = (int)(w * 0.9);
                    descView.setLayoutParams(descParams);
                }
                appContext.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 48), "" + w);
                appContext.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 160), "" + h);
                appContext.setParam(HexDecryptUtils.decrypt(new byte[]{}, 94), "" + l);
                appContext.setParam(HexDecryptUtils.decrypt(new byte[]{}, 151), "" + t);
                if (TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 250))
                        || TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 195))){
                    int pis = DisplayUtils.dp2px(getContext(), 5.0F);
                    adStyle.setPadding(pis,pis,pis,pis);
                    adStyle.setBackgroundResource(R.drawable.ad_border_bg);
                    mediaView.setVisibility(VISIBLE);
                }
                ViewGroup.LayoutParams videoParams = mediaHeight.getLayoutParams();
                if (!OrientationUtils.isPortrait(AdSdk.getInstance().getActivity())){
                    videoParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    mediaHeight.setRatio(1.0F);
                    mediaHeight.setScreenOrientation(0);
                }else {
                    videoParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                mediaHeight.setLayoutParams(videoParams);
            }

            setLayoutParams(params);
            return true;
        }catch (Exception e){
            appContext.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62), "", "");
           Logger2.error(titleView, HexDecryptUtils.decrypt(new byte[]{}, 84) + appContext.getDescription()
                   + Base64DecryptUtils.decrypt(new byte[]{}, 79), e);
            return false;
        }
    }
}
