/*
 * Shared fields link the steps. The constructor stores the content twice, as url and as ggConfig,
 * and takes its request as appContext. showAd keeps the bind data in logger until close clears it.
 * Renderers override the empty hooks, and the five boolean layout steps, all true by default, gate
 * each show. A click on any wired view goes to the request's onClick.
 */
package app.ad.view.image.image;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ad.agent.ReporterBase;
import app.ad.view.image.AdBinder;
import app.ad.view.image.AdContent;

/**
 * The native ad view base under its renderers: builds the view from its content, and on {@link #setContent}
 * binds the data, sizes itself, adds the creative, makes the bound parts clickable and puts itself where the bind
 * data says; {@link #close} takes it down again.
 */
public abstract class BaseAdView extends CDKeyDialog implements app.ad.view.image.base.AdManager {
    public AdBinder lastAdView;
    public AdContent ggConfig;
    /**
     * Both names alias the inherited views list, so an addition through either is seen by both.
     */
    public final List<View> viewList = views;
    public final List<View> childViews = views;
    /**
     * Extra views a renderer wants clickable besides the bound parts; showAd copies this list
     * before adding the binder's parts, so the list itself is not changed.
     */
    public final List<View> clickableViews = new ArrayList<>();
    public AnimatorSet animatorSet;
    public AnimatorSet executor;
    public Bitmap image;
    public Object logger;
    public boolean imageReady;
    public boolean layoutAdjusted;

    public BaseAdView(Context context, FeeItem content) {
        super(context, null);
        url = content;
        // The cast throws ClassCastException for content that is not an AdContent, even though the
        // parameter type is the wider FeeItem.
        ggConfig = (AdContent) content;
        appContext = content.getfeeValue();
        // initView runs from this constructor, so a subclass's overrides of setupViews and
        // buildView run before that subclass's own field initializers have run.
        initView();
    }

    @Override
    public void initView() {
        setupViews();
        buildView();
    }

    public void setupViews() {
    }

    public void buildView() {
    }

    public String getTagName() {
        // A view with no tag yields the string "null" here, and so does the ad type derived from
        // it through getViewName and getAdContent.
        return String.valueOf(getTag());
    }

    @Override
    public String getAdType() {
        return getViewName();
    }

    public String getViewName() {
        return getAdContent();
    }

    public String getAdContent() {
        return getTagName();
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    // ---- hooks of the renderers (each overrides the ones it has) ----

    public void setFeeItem(app.ad.agent.AdFee fee, String type) {
    }

    public void bindData(app.ad.view.model.AdModel model, String type) {
    }

    public void bindData(ReporterBase fee, String type) {
    }

    public void onShown(app.ad.agent.AdSource source, String type) {
    }

    public boolean setLayout() {
        return true;
    }

    public boolean applyFullScreen() {
        return true;
    }

    public boolean setupLayout() {
        return true;
    }

    public boolean adjustLayout() {
        return true;
    }

    public boolean renderAd() {
        return true;
    }

    public void setDownloadListener(TextView view) {
    }

    // ---- showing ----

    @Override
    public void setContent(app.ad.view.agent.AdFee fee) {
        bindAd(fee);
    }

    @Override
    public void showAd(ReporterBase fee) {
        // Kept as the bind data until close sets it back to null.
        logger = fee;
        String type = getAdType();
        // The same object is cast to each interface a hook expects; AdFee extends all of them, so
        // the casts hold for an AdFee and throw for anything else.
        setFeeItem((app.ad.view.agent.AdFee) fee, type);
        bindData((app.ad.view.model.AdModel) fee, type);
        // This call resolves to the ReporterBase overload, because fee's static type is
        // ReporterBase.
        bindData(fee, type);
        onShown((app.ad.view.agent.AdFee) fee, type);
        // The && chain short-circuits: the first step that returns false stops the rest, e.g. if
        // setupLayout fails, adjustLayout and renderAd are never called.
        if (!(setLayout() && applyFullScreen() && setupLayout() && adjustLayout() && renderAd())) {
            appContext.reportError("", "no layout for " + type);
            // On failure the view closes and returns before the creative and the click wiring, so
            // it is never attached through the bind data.
            close();
            return;
        }
        setAdResources(fee);
        // Copied so that the parts added below do not pile up in clickableViews over repeated
        // shows.
        List<View> clickable = new ArrayList<>(clickableViews);
        if (lastAdView != null) {
            // Only parts named cta, media, desc or button become clickable; close, title, style
            // and layout parts are left alone.
            clickable.addAll(lastAdView.find("cta", "media", "desc", "button"));
        }
        for (View view : clickable) {
            if (view != null) {
                // Every click goes straight to the request's onClick; the clicked view is not
                // passed on.
                view.setOnClickListener(v -> appContext.onClick());
            }
        }
        // The bind data places the view first, and only then is the request told it was shown.
        fee.attachView(this, type);
        appContext.onShown();
    }

    /** Adds the creative: the content's image, or an image view that loads it from its URL. */
    @Override
    public void setAdResources(ReporterBase fee) {
        image = url.getBitmap();
        // imageReady tracks whether a bitmap is held now; it turns true later if the URL load
        // succeeds.
        imageReady = image != null;
        if (image != null) {
            setImageViewParams(image);
        } else {
            // With no bitmap, an empty center-crop image view is placed first and filled when the
            // load returns.
            final ImageView view = createImageView(getContext(), null);
            setMediaViewParams(view);
            loadImage(getImageUrl(), new app.ad.agent.core.image.loader.ImageCallback() {
                @Override
                public void onLoaded(String u, final Bitmap bitmap) {
                    // post runs the update on the UI thread, where view changes must happen,
                    // whatever thread the loader calls back on.
                    view.post(() -> {
                        image = bitmap;
                        // A null bitmap leaves imageReady false and clears the image view.
                        imageReady = bitmap != null;
                        view.setImageBitmap(bitmap);
                    });
                }

                // A failed load is ignored: the empty image view stays and imageReady stays false.
                @Override
                public void onFailed(String u, String msg) {
                }
            });
        }
    }

    @Override
    public void setAdTitle(ReporterBase fee, String title) {
    }

    @Override
    public void setAdIcon(AdManager icon) {
    }

    @Override
    public void onClick() {
        appContext.onClick();
    }

    public int getCloseDelay(app.ad.view.agent.ActivityTracker tracker) {
        // getIntParam yields 0 when closeDelay is missing or not a number, so the delay is then 0.
        return tracker.getIntParam("closeDelay");
    }

    public int getDelay(app.ad.view.agent.ActivityTracker tracker) {
        return getCloseDelay(tracker);
    }

    /** The "AD" mark in the logo strip. */
    public void setGGLogo(LinearLayout strip) {
        TextView mark = new TextView(getContext());
        mark.setText("AD");
        // Size 8 is in scaled pixels, the unit TextView uses by default.
        mark.setTextSize(8);
        strip.addView(mark);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView view = new ImageView(context);
        // CENTER_CROP fills the view and trims the image's overflowing edges while keeping its
        // aspect ratio.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        return view;
    }

    public String getImageUrl() {
        return url.getImageUrl();
    }

    public void loadImage(String imageUrl, app.ad.agent.core.image.loader.ImageCallback callback) {
        app.ad.agent.core.image.ImageLoader.load(imageUrl, callback);
    }

    public void loadImage(String imageUrl, final app.ad.agent.view.loader.view.ImageCallback callback) {
        // Adapts the view-side callback to the core loader's callback, passing both outcomes on
        // unchanged.
        loadImage(imageUrl, new app.ad.agent.core.image.loader.ImageCallback() {
            @Override
            public void onLoaded(String u, Bitmap bitmap) {
                callback.onImageLoaded(u, bitmap);
            }

            @Override
            public void onFailed(String u, String msg) {
                callback.onImageFailed(u, msg);
            }
        });
    }

    // ---- closing ----

    public void release() {
        close();
    }

    public void closeAd() {
        close();
    }

    /** Closes the ad (listeners, request, content) and takes the view off the screen. */
    @Override
    public void close() {
        logger = null;
        // Running animations are cancelled so they stop acting on a view that is leaving the
        // screen.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (executor != null) {
            executor.cancel();
        }
        super.close();
        // Only a ViewGroup parent can remove the child; a view with no such parent skips this
        // step.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
