/*
 * Builds a full-screen splash ad view that auto-closes after a four-second countdown. buildView
 * inflates a layout chosen by screen orientation, wires a ViewBinder to its child ids and fills in
 * the title, description, button text and the host app's name, version and icon. Afterwards
 * setImageViewParams or setMediaViewParams puts the creative into mediaView, with the ctaView logo
 * strip at its bottom-right corner. onShown starts the closeButton timer, whose ticks write the
 * remaining seconds into titleView and whose finish calls close. close cancels the timer before
 * delegating, so a manual close and the timer's finish never both run.
 */
package app.ad.view.image.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioLayout;
import com.qzf.app.mig.R;
import com.quavotor.RippleButtonView;

import app.ad.agent.core.image.ImageLoader;
import app.ad.agent.core.util.Logger2;
import app.ad.view.image.binder.ViewBinder;

public class AppBootstrap extends app.ad.view.image.base.BaseAdView {
    /**
     * Root of the inflated layout; buildView attaches it to this view only when ggConfig is
     * non-null.
     */
    public ViewGroup descView;
    /**
     * Aspect-ratio container that holds the creative plus the ctaView overlay.
     */
    public RatioLayout mediaView;
    /**
     * Countdown label: the timer writes the seconds into it and tapping it closes the ad.
     */
    public TextView titleView;
    /**
     * Horizontal strip for the logo, created in code and pinned to mediaView's bottom-right
     * corner.
     */
    public LinearLayout ctaView;

    public AppBootstrap(Context context, app.ad.view.image.AdViewConfig ggConfig1) {
        super(context, ggConfig1);
    }

    @Override
    public void
    setImageViewParams(final Bitmap bitmap) {
        if (null == bitmap) {
            // A missing bitmap means there is nothing to show: with a known id the context value
            // is cleared, otherwise (id -1) a fresh ad load for the same slot is requested.
            Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 209), HexDecryptUtils.decrypt(new byte[] {} , 129));
            if (appContext.getId() != -1) {
                appContext.setValue(Base64DecryptUtils.decrypt(new byte[] {} ,223), "");
            } else {
                app.ad.view.context.AdContext.loadAd(appContext.resolveKey(HexDecryptUtils.decrypt(new byte[] {} ,107)), app.ad.view.context.AdContext.AdTypes.adType, appContext.getSlot());
            }
            // Marks the image as not ready so callers can tell this view has no creative.
            imageReady = false;
            return;
        }

        ImageView imgView = new ImageView(getContext());
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageBitmap(bitmap);
        imgView.setId(R.id.s_m);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams imgParams = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgParams.gravity = Gravity.CENTER;

        // Images smaller than 150 px on either side keep their own size, centred, instead of being
        // stretched to fill; for example 120x200 stays 120x200.
        if (width < 150 || height < 150) {
            imgParams.width = width;
            imgParams.height = height;
        }

        // Only landscape images change the ratio; 600x300 gives 2.0, while portrait or square
        // images keep the ratio already set on mediaView.
        if (width > height) {
            mediaView.setRatio(width * 1.0f / height);
        }
        mediaView.addView(imgView, imgParams);
        FrameLayout.LayoutParams ctaParams = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctaParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // ctaView is added after the image so it draws on top; a view can have only one parent, so
        // only one of this method and setMediaViewParams can add it per instance.
        mediaView.addView(ctaView, ctaParams);

        setGGLogo(ctaView);
    }

    @Override
    public void setMediaViewParams(View mediaView1) {
        FrameLayout.LayoutParams mediaViewParams = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaViewParams.gravity = Gravity.CENTER;
        // Fixed 4:3 frame (about 1.333) for media content, whatever the media's own size.
        mediaView.setRatio(4 / 3f);

        Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 18), HexDecryptUtils.decrypt(new byte[] {}, 95) + 4 / 3f);
        // Passing a null bitmap takes the URL path, so a placeholder image and mask sit under the
        // supplied media view, which is added next and therefore drawn above them.
        addMediaContent(mediaView, null);
        mediaView.addView(mediaView1, mediaViewParams);

        FrameLayout.LayoutParams ctaParams = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctaParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaView.addView(ctaView, ctaParams);

        setGGLogo(ctaView);
    }

    @Override
    public void onShown(app.ad.agent.AdSource ggConfig1, String sourceFrom) {
        super.onShown(ggConfig1, sourceFrom);
        if (null != closeButton) {
            // The countdown starts only once the ad is reported shown, not when it is built.
            closeButton.start();
        }
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[] {}, 6);
    }

    public CountDownTimer closeButton;

    @Override
    public void buildView() {
        int orientation = app.ad.agent.runtime.config.RuntimeConfig.instance().orientation();
        if (orientation == 0) {
            // Orientation 0 selects one layout and any other value selects the alternate; the same
            // test below sets mediaView's orientation to match.
            descView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zwe, null);
        } else {
            descView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.qz, null);
        }
        // Local TextView that shadows the descView field; this.descView still refers to the
        // inflated root.
        TextView descView = (TextView) this.descView.findViewById(R.id.dqi);
        titleView = (TextView) this.descView.findViewById(R.id.a8l);
        mediaView = (RatioLayout) this.descView.findViewById(R.id.z3u);
        // Local titleView shadowing the field: this one receives the title or description text,
        // while the field is the countdown label.
        TextView titleView = (TextView) this.descView.findViewById(R.id.hm3);
        RippleButtonView rippleButtonView = (RippleButtonView) this.descView.findViewById(R.id.sxx);
        // Gives the inner button a fixed id so the ViewBinder can find it through setButtonId.
        rippleButtonView.getButtonView().setId(R.id.mmw);
        ctaView = new LinearLayout(getContext());
        ctaView.setOrientation(LinearLayout.HORIZONTAL);
        ctaView.setId(R.id.gjq);
        ViewBinder ggConfig1 = new ViewBinder(this.descView);
        ggConfig1.setButtonId(R.id.mmw);
        ggConfig1.setDescId(R.id.dqi);
        ggConfig1.setTitleId(R.id.hm3);
        ggConfig1.setMediaId(R.id.z3u);
        ggConfig1.setCtaId(R.id.gjq);
        lastAdView = ggConfig1;
        if (orientation == 0) {
            mediaView.setScreenOrientation(0);
        } else {
            mediaView.setScreenOrientation(1);
        }
        // counts down the visible seconds, then closes the ad
        long time = 4000;
        // Ticks every 100 ms over 4000 ms; at 2500 ms left, second is 2 and the label shows 3, so
        // the user sees 4, 3, 2, 1.
        closeButton = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisecond) {
                long second = millisecond / 1000;
                if (titleView1Get(AppBootstrap.this) != null) {
                    // Skips a tick reporting the full 4000 ms, which would otherwise show 5.
                    if (second < 4) {
                        titleView1Get(AppBootstrap.this).setVisibility(VISIBLE);
                        titleView1Get(AppBootstrap.this).setText(Base64DecryptUtils.decrypt(new byte[] {}, 115) + (second + 1) + Base64DecryptUtils.decrypt(new byte[] {}, 182));
                    }
                }
            }

            @Override
            public void onFinish() {
                close();
            }
        };
        // The divider is made white with zero padding and margins, then collected in views
        // together with mediaView and the button below.
        View line = this.descView.findViewById(R.id.inl);
        line.setBackgroundColor(Color.WHITE);
        line.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) line.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        line.setLayoutParams(layoutParams);
        views.add(line);
        // With no config, the method returns before colours, text and listeners are set and before
        // the layout is added to this view, so nothing is shown.
        if (null == ggConfig) {
            return;
        }
        int color = Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 160));
        int rippleColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 171));
        if (null != rippleButtonView) {
            rippleButtonView.setButtonColor(color);
            rippleButtonView.setRipplesColor(rippleColor);
        }
        // An empty title becomes an empty string, while empty description and button text fall
        // back to built-in defaults.
        String title = !TextUtils.isEmpty(ggConfig.title()) ? ggConfig.title() : "";
        String desc = !TextUtils.isEmpty(ggConfig.description()) ? ggConfig.description() : HexDecryptUtils.decrypt(new byte[] {}, 10);
        String buttonText = !TextUtils.isEmpty(ggConfig.buttonText()) ? ggConfig.buttonText() :Base64DecryptUtils.decrypt(new byte[] {}, 90);
        if (null != descView && !TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            // The title takes precedence; the description fills this view only when the title is
            // empty.
            String descContent = !TextUtils.isEmpty(title) ? title : desc;
            titleView.setVisibility(VISIBLE);
            titleView.setText(descContent);
        }
        views.add(mediaView);
        views.add(rippleButtonView);
        rippleButtonView.getButtonView().setText(buttonText);
        fillAppInfo();
        setListener(rippleButtonView);
        Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 172), Base64DecryptUtils.decrypt(new byte[] {}, 58));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflated root fills this view and is attached only after it is fully populated.
        addView(this.descView, layoutParams1);
    }

    public final void
    addMediaContent(RatioLayout mediaView, final Bitmap bitmap) {
        // Either path stacks the image first and the qc3 mask second; in a FrameLayout the later
        // child draws on top, so the mask overlays the picture.
        if (null != bitmap) {
            mediaView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView maskImageView = new ImageView(getContext());
            maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImageView.setImageResource(R.drawable.qc3);
            mediaView.addView(maskImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            // An empty URL adds nothing to mediaView; only the log line below runs.
            if (!TextUtils.isEmpty(url)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView maskImageView = new ImageView(getContext());
                maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView.setImageResource(R.drawable.qc3);
                mediaView.addView(maskImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The placeholder is added right away and its bitmap filled in when the
                // asynchronous load succeeds.
                loadImage(url, new ImageLoader.Callback() {

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // A null ad context on arrival means the ad has gone, so the loaded bitmap
                        // is dropped.
                        if (appContextget(AppBootstrap.this) == null) {
                            Logger2.logWarn(HexDecryptUtils.decrypt(new byte[] {}, 72), Base64DecryptUtils.decrypt(new byte[] {}, 61));
                            return;
                        }
                        if (null == bitmap) {
                            Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 54), Base64DecryptUtils.decrypt(new byte[] {}, 100));
                            return;
                        }
                        Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 145), Base64DecryptUtils.decrypt(new byte[] {}, 159));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 132), Base64DecryptUtils.decrypt(new byte[] {}, 158) + error);
                    }
                });
            }
        }
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 116), Base64DecryptUtils.decrypt(new byte[] {}, 111));
    }
    /**
     * Fills the parent and centres the view, and always reports success.
     */
    @Override
    public boolean setupLayout() {
        FrameLayout.LayoutParams params = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    /**
     * Shows the host app's own label, version name and icon, read from the package manager for
     * this context's package.
     */
    public final void
    fillAppInfo() {
        TextView nameView = descView.findViewById(R.id.g5p);
        TextView versionView = descView.findViewById(R.id.ppk);
        ImageView iconView = descView.findViewById(R.id.bbv);

        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), 0);
            int strId = info.applicationInfo.labelRes;

            nameView.setText(getContext().getResources().getString(strId));
            versionView.setText(info.versionName);
            iconView.setImageDrawable(info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void
    setListener(RippleButtonView buttonView) {
        // An empty click listener makes the root clickable, so taps on the background are consumed
        // and do not reach views behind the ad.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // The button gets the base class's download handling rather than a close action.
        setDownloadListener(buttonView.getButtonView());
    }


    @Override
    public void close() {
        if (null != closeButton) {
            // Cancelling first stops further ticks and prevents onFinish from calling close a
            // second time.
            closeButton.cancel();
        }
        super.close();
    }


    /**
     * Static accessor used by the timer's anonymous class to reach the countdown label.
     */
    public static TextView titleView1Get(AppBootstrap bootstrap) {
        return bootstrap.titleView;
    }



    /**
     * Static accessor used by the image callback to check whether the ad context is still set.
     */
    public static app.ad.view.context.AdContext appContextget(AppBootstrap bootstrap) {
        return bootstrap.appContext;
    }
}
