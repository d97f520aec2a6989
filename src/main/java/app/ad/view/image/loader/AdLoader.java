/*
 * Builds, fills and sizes an ad view inside the BaseAdView frame. initView uses chooseLayout to
 * pick a layout from the type that appContext reports, records the screen size, inflates the
 * layout, registers its children with an AdContainer, fills the text from url, hides titleView and
 * wires the listeners. bindData later shows titleView, after a delay if one is set. adjustLayout
 * reads a width and margins from appContext params, clamps them to the screen, resizes the
 * children for the chosen layout type and writes the final geometry back. setImageViewParams and
 * setMediaViewParams place the creative over a background from setupBackground, and they use
 * closeButton and textLayout, which only initView assigns.
 */
package app.ad.view.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.RatioLayout;
import com.qzf.jjjhdj.mig.R;

import app.ad.agent.view.load.view.ImageLoadListener;
import app.ad.agent.view.screen.DensityUtil;
import app.ad.agent.core.util.Logger2;
import app.ad.agent.ReporterBase;
import app.ad.view.image.InstanceProvider;
import app.ad.view.image.binding.AdContainer;
import app.ad.view.image.image.BaseAdView;

public class AdLoader extends BaseAdView {

    public RatioLayout closeButton;
    public ImageView mediaView;
    /**
     * Set either to the RGB_565 copy made in setImageViewParams or to the bitmap loaded in
     * setupBackground; release recycles whichever one it holds last.
     */
    public Bitmap cachedBitmap;

    public int layoutRes;

    public TextView ctaView;

    public TextView descView;
    public TextView adStyle;

    public ImageView titleView;

    public LinearLayout textLayout;
    public ViewGroup adRoot;

    public int screenWidth;
    public int screenHeight;

    /**
     * Final geometry from adjustLayout, also written back to appContext params as strings.
     */
    public int leftMargin, topMargin, viewWidth, viewHeight;
    /**
     * Holds the layout type index 0..6 set by chooseLayout, not a bitmap; adjustLayout branches on
     * it.
     */
    public int backgroundBitmap;

    /**
     * Maps the layout type to one of seven layouts. Any value outside 0..6 falls back to type 0
     * and also resets backgroundBitmap, so adjustLayout takes the type 0 path for it.
     */
    public final void chooseLayout() {
        backgroundBitmap = appContext.getLayoutType();
        switch (backgroundBitmap) {
            case 0:
                layoutRes = R.layout.res;
                break;
            case 1:
                layoutRes = R.layout.ouq;
                break;
            case 2:
                layoutRes = R.layout.ts6;
                break;
            case 3:
                layoutRes = R.layout.wrb;
                break;
            case 4:
                layoutRes = R.layout.nh9;
                break;
            case 5:
                layoutRes = R.layout.nrp;
                break;
            case 6:
                layoutRes = R.layout.qby;
                break;
            default:
                backgroundBitmap = 0;
                layoutRes = R.layout.res;
                break;
        }
    }

    public AdLoader(Context context, InstanceProvider dadsProvider) {
        super(context, dadsProvider);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        int gravity;

        ImageView mImgView = new ImageView(getContext());
        mImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImgView.setImageBitmap(bitmap);
        mImgView.setId(R.id.s_m);

        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gravity = Gravity.CENTER;
        layoutParams.gravity = gravity;
        // An image under 150 px on either side keeps its own pixel size instead of being scaled up
        // to fill. For example, 120x400 gets 120x400 params, while 300x200 keeps MATCH_PARENT.
        if (picWidth < 150 || picHeight < 150) {
            layoutParams.width = picWidth;
            layoutParams.height = picHeight;
        }

        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 77) + backgroundBitmap + Base64DecryptUtils.decrypt(new byte[]{}, 148) + closeButton.getRatio());

        // Makes a mutable RGB_565 copy, and this copy is what release later recycles, not the
        // bitmap passed in.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // The background is added before mImgView, and later children of a ViewGroup draw on top,
        // so the image stays above the background and its overlay.
        setupBackground(closeButton, cachedBitmap);

        closeButton.addView(mImgView, layoutParams);

        setGGLogo(textLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView2) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        Bitmap bitmap = url.getBitmap();

        setupBackground(closeButton, bitmap);
        closeButton.addView(mediaView2, layoutParams);

        setGGLogo(textLayout);
    }

    @Override
    public void bindData(ReporterBase dadsObject, String who) {
        super.bindData(dadsObject, who);

        // With a positive delay, titleView becomes visible after that many milliseconds via a
        // Handler on the calling thread's Looper. Zero or a negative delay shows it at once.
        int delay = getDelay(appContext);
        if (delay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        chooseLayout();

        // The screen size read here is the bound that adjustLayout clamps the ad against.
        WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 176));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Inflated without a parent; it is attached to this view at the end with explicit
        // MATCH_PARENT centred params.
        adRoot = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        titleView = adRoot.findViewById(R.id.a8l);
        closeButton = adRoot.findViewById(R.id.z3u);
        ctaView = adRoot.findViewById(R.id.hm3);
        descView = adRoot.findViewById(R.id.mmw);
        mediaView = adRoot.findViewById(R.id.guy);
        adStyle = adRoot.findViewById(R.id.dqi);
        textLayout = adRoot.findViewById(R.id.gjq);
        View dialogFullScreenView = adRoot.findViewById(R.id.inl);

        // Replaces lastAdView with a container that knows which ids in adRoot play which role.
        AdContainer container = new AdContainer(adRoot);
        container.bindCloseView(R.id.z3u);
        container.bindTextLayout(R.id.gjq);
        lastAdView = container;

        // Optional views are bound only when the chosen layout contains them. closeButton is
        // dereferenced just below, so every layout must contain it.
        if (mediaView != null) {
            container.bindMediaView(R.id.guy);
        }

        closeButton.setScreenOrientation(1);

        childViews.add(dialogFullScreenView);
        childViews.add(closeButton);

        // Fetches the icon image into mediaView when a URL exists; a failed load leaves mediaView
        // empty.
        if (mediaView != null &&
                !TextUtils.isEmpty(url.getImageUrl())) {

            loadImage(url.getImageUrl(), new ImageLoadListener() {
                @Override
                public void onFailed(String key, String msg) {

                }

                @Override
                public void onLoaded(String key, Bitmap bitmap) {
                    // Skips the result if appContext was cleared before the load finished.
                    if (appContext == null) {
                        Logger2.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 86));
                        return;
                    }

                    image = bitmap;
                    mediaView.setImageBitmap(image);
                }
            });
        }

        // Title and subtitle fall back to fixed strings when url has none. The description has no
        // fallback, so info stays empty in that case.
        String title = "";
        if (!TextUtils.isEmpty(url.getTitle())) {
            title = url.getTitle();
        } else {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        }
        String info = "";
        if (!TextUtils.isEmpty(url.getDescription())) {
            info = url.getDescription();
        }

        String text = "";
        if (!TextUtils.isEmpty(url.getSubtitle())) {
            text = url.getSubtitle();
        } else {
            text = HexDecryptUtils.decrypt(new byte[]{}, 48);
        }

        if (adStyle != null) {
            adStyle.setText(title);
            container.bindAdStyle(R.id.dqi);
        }

        // The CTA shows the description if there is one, otherwise the title. For example, title
        // "A" with description "B" gives the CTA "B". If both are empty, ctaView is left
        // untouched.
        if (!(TextUtils.isEmpty(info) && TextUtils.isEmpty(title))) {
            if (!TextUtils.isEmpty(info)) title = info;
            if (ctaView != null) {
                ctaView.setVisibility(View.VISIBLE);
                ctaView.setText(title);
                container.bindCtaView(R.id.hm3);
            }
        }

        if (descView != null) {
            childViews.add(descView);
            descView.setText(text);
            container.bindDescView(R.id.mmw);
        }
        // Kept invisible here until bindData reveals it.
        titleView.setVisibility(View.INVISIBLE);

        setListeners();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(adRoot, lp);
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 152);
    }

    @Override
    public boolean adjustLayout() {
        try {
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 20) + appContext.getAdId());

            viewWidth = Integer.parseInt(appContext.getParam(HexDecryptUtils.decrypt(new byte[]{}, 140)));
            leftMargin = Integer.parseInt(appContext.getParam(HexDecryptUtils.decrypt(new byte[]{}, 183)));
            topMargin = Integer.parseInt(appContext.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 110)));

            // If a square of viewWidth would run past the bottom of the screen, it shrinks to fit
            // and is centred horizontally. For example, on a 1080x1920 screen with width 1000 and
            // top 1200, the width becomes 720 and leftMargin becomes (1080-720)/2 = 180.
            if (viewWidth + topMargin > screenHeight) {
                viewWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - viewWidth) / 2;
            } else if (topMargin > screenHeight) {
                appContext.reportError(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 115), "", "");
                // Marks the layout as not adjusted before bailing out, so no params are written
                // back.
                layoutAdjusted = false;
                return false;
            }
            // The ad area starts square; types 1 and 3 override the height below.
            viewHeight = viewWidth;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            lp.topMargin = topMargin;
            lp.leftMargin = leftMargin;


            // For types 4 and 6, the description box is 3/7 of the view width and 4/9 of that
            // high; viewWidth 700 gives 300 x 133. Type 5 keeps the inflated width and only takes
            // a height of viewHeight/6.
            if (backgroundBitmap > 3 && backgroundBitmap < 7) {
                ViewGroup.LayoutParams vlp = descView.getLayoutParams();
                int descWidth = vlp.width;
                int descHeight = vlp.height;
                if (backgroundBitmap == 4) {
                    descWidth = (viewWidth * 3) / 7;
                    descHeight = descWidth * 4 / 9;
                } else if (backgroundBitmap == 5) {
                    descHeight = viewHeight / 6;
                } else if (backgroundBitmap == 6) {
                    try {
                        // Type 6 expects closeButton's parent to be a RelativeLayout. A cast
                        // failure is caught here, so the description sizing still runs.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                        lParams.topMargin = viewHeight / 20;
                        closeButton.setLayoutParams(lParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    descWidth = (viewWidth * 3) / 7;
                    descHeight = descWidth * 4 / 9;
                }
                // The description height is only ever reduced, never grown beyond its inflated
                // value.
                if (vlp.height > descHeight) {
                    vlp.height = descHeight;
                }
                vlp.width = descWidth;

                // The text size is derived from 2/5 of the description height. descView is capped
                // at 18, ctaView is uncapped, and the dqi text gets 5 more.
                float dp = DensityUtil.dp(getContext(), (vlp.height * 2) / 5);
                descView.setTextSize(dp > 18 ? 18 : dp);
                descView.setLayoutParams(vlp);
                ctaView.setTextSize(dp);

                TextView tv = adRoot.findViewById(R.id.dqi);
                if (tv != null) {
                    tv.setTextSize(dp + 5);
                }
            } else if (backgroundBitmap == 1) {
                // Type 1 fills the whole screen. The stored geometry is reset to match, so the
                // values written back describe the full screen.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.topMargin = 0;
                lp.leftMargin = 0;
                viewWidth = screenWidth;
                viewHeight = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                closeButton.setRatio(16.f / 9);
            } else if (backgroundBitmap == 3) {
                // lp.width still equals viewWidth here, so the height becomes 3/4 of it; 720 gives
                // 540.
                lp.height = viewHeight = (int) (lp.width * (3.f / 4));
                if (adStyle != null) {
                    // Sizes are in pixels, scaled against a 720 px reference width. At viewWidth
                    // 720 this gives 40 px for adStyle and 33 px for the CTA.
                    adStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewWidth * 40 / 720));
                }
                if (ctaView != null) {
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewWidth * 33 / 720));
                }
                if (descView != null) {
                    ViewGroup.LayoutParams vlp = descView.getLayoutParams();
                    vlp.width = viewWidth / 2;
                    // The description box is half the view width and 110/598 of it high, and its
                    // text size is 4/10 of that height after DensityUtil.dp.
                    vlp.height = viewWidth * 110 / 598;
                    float dp = DensityUtil.dp(getContext(), viewWidth * 110.f / 598);
                    descView.setTextSize(dp * 4 / 10);
                    descView.setLayoutParams(vlp);
                }

                ImageView view = adRoot.findViewById(R.id.a2o);
                // Glide loads the animated border drawable into the a2o view, so every type 3
                // layout must contain that id.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(view);
            } else if (backgroundBitmap != 2) {
                // layout type 2 keeps the inflated sizes
                if (adStyle != null) {
                    // For type 0 (and any other type not handled above), adStyle text is 30/720 of
                    // the width.
                    adStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewWidth * 30 / 720));
                }
                if (ctaView != null) {
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewWidth * 33 / 720));
                }

                if (mediaView != null) {
                    ViewGroup.LayoutParams vlp = mediaView.getLayoutParams();
                    // The icon is a square of 54/720 of the view width; 720 gives 54 px.
                    vlp.width = vlp.height = (18 * 3 * viewWidth) / 720;
                    mediaView.setLayoutParams(vlp);
                }

                if (descView != null) {
                    ViewGroup.LayoutParams vlp = descView.getLayoutParams();
                    vlp.width = viewWidth / 2;
                    vlp.height = viewWidth * 110 / 598;
                    float dp = DensityUtil.dp(getContext(), viewWidth * 110.f / 598);
                    descView.setTextSize(dp * 4 / 10);
                    descView.setLayoutParams(vlp);
                }

                ImageView view = adRoot.findViewById(R.id.a2o);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(view);
            }
            // Applies the position and size to this view within its parent.
            setLayoutParams(lp);

            // Writes back the clamped geometry, so later readers of these params see what was
            // actually applied rather than the requested values.
            appContext.putParam(HexDecryptUtils.decrypt(new byte[]{}, 137), viewWidth + "");
            appContext.putParam(HexDecryptUtils.decrypt(new byte[]{}, 188), viewHeight + "");
            appContext.putParam(HexDecryptUtils.decrypt(new byte[]{}, 16), leftMargin + "");
            appContext.putParam(HexDecryptUtils.decrypt(new byte[]{}, 223), topMargin + "");

            return true;
        } catch (Exception e) {
            appContext.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 202), "", "");
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 87),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246) +
                            appContext.getAdId() +
                            HexDecryptUtils.decrypt(new byte[]{}, 195), e);
            return false;
        }
    }

    /**
     * With a bitmap, adds a CENTER_CROP copy of it plus the qc3 overlay stretched with FIT_XY.
     * Without one, it adds a placeholder and the overlay, then loads getImageUrl asynchronously. A
     * failed load, a null result or an empty URL sets a solid background colour instead.
     */
    public final void setupBackground(RatioLayout view, Bitmap bitmap) {
        if (bitmap != null) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            ImageView blur = createImageView(getContext(), bitmap);
            blur.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.addView(blur, mParams);

            ImageView shadowLayer = new ImageView(getContext());
            shadowLayer.setScaleType(ImageView.ScaleType.FIT_XY);
            shadowLayer.setImageResource(R.drawable.qc3);
            view.addView(shadowLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Here url is a local string that shadows the url field used elsewhere in this class.
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                view.addView(imageView, params);
                ImageView shadowLayer = new ImageView(getContext());
                shadowLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                shadowLayer.setImageResource(R.drawable.qc3);
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                view.addView(shadowLayer, mParams);

                loadImage(url, new ImageLoadListener() {
                    @Override
                    public void onFailed(String key, String msg) {
                        if (appContext == null) {
                            Logger2.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 232));
                            return;
                        }

                        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 151) + msg);
                        view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
                    }

                    @Override
                    public void onLoaded(String key, Bitmap bitmap) {
                        if (appContext == null) {
                            Logger2.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 175));
                            return;
                        }

                        // A successful callback with no bitmap is handled like a failure and sets
                        // the fallback colour.
                        if (bitmap == null) {
                            Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 203));
                            view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
                            return;
                        }

                        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 22));

                        // The loaded bitmap replaces cachedBitmap, so release recycles this one.
                        cachedBitmap = bitmap;
                        imageView.setImageBitmap(cachedBitmap);
                    }
                });
            } else {
                view.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 127)));
            }
        }
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 73));
    }

    @Override
    public void release() {
        Logger2.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 85) + appContext.getAdId());
        super.release();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    public final void setListeners() {
        // An empty listener makes the root clickable, so taps on it are consumed here and do not
        // reach views behind the ad.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Tapping titleView tears the ad down through release.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });

        if (descView != null) {
            // descView is the only view given the download handler; it is skipped when the layout
            // lacks it.
            setDownloadListener(descView);
        }
    }
}
