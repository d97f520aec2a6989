/*
 * Builds an ad banner view. setupViews inflates one of two layouts, chosen by the context mode,
 * and looks up the child views. It fills the title, description and call-to-action text from the
 * ad data, and hides titleView, whose tap calls release. bindData uses views assigned in
 * setupViews, so it must run after it; it shows titleView after the close delay and starts an
 * endless pulse on the button. setImageViewParams or setMediaViewParams then fills textLayout with
 * a background image under a mask, the given image or media view, and the adStyle logo strip;
 * release recycles the bitmap kept in ctaView.
 */
package app.ad.view.image.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioLayout;
import com.qzf.app.mig.R;

import app.ad.agent.core.image.loader.ImageCallback;
import app.ad.agent.core.util.Logger2;
import app.ad.agent.ReporterBase;
import app.ad.view.image.holder.DescListener;
import app.ad.view.image.listener.ClickListener;
import app.ad.view.model.AdModel;

public class MainHandler extends app.ad.view.image.AdViewBase {
    /**
     * Child R.id.inl of the inflated layout; the pulsing button and the R.id.dbo view are looked
     * up inside it.
     */
    public View descView;
    /**
     * Hidden at the end of setupViews and made visible by bindData; tapping it calls release.
     */
    public ImageView titleView;
    /**
     * Holds the layout mode, 16 or 17, and formatText reads it.
     */
    public int mediaHeight;
    /**
     * Holds a layout resource id picked in initLayout, not a bitmap.
     */
    public int backgroundBitmap;
    /**
     * Horizontal strip passed to setGGLogo and added at the bottom right of textLayout.
     */
    public LinearLayout adStyle;

    public TextView adRoot;
    public RatioLayout textLayout;
    /**
     * Bitmap this view owns: either the RGB_565 copy or the bitmap delivered by the loader;
     * release recycles it.
     */
    public Bitmap ctaView;
    public TextView closeButton;
    public TextView mediaView;

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.s_m);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        // Release recycles this copy rather than the caller's bitmap; if the copy comes back null,
        // fillMedia falls back to loading from the image URL.
        this.ctaView = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMedia(this.textLayout, this.ctaView);
        textLayout.addView(imageView, imageLayoutParams);

        FrameLayout.LayoutParams adStyleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adStyleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        textLayout.addView(adStyle, adStyleParams);
        setGGLogo(adStyle);
    }

    @Override
    public void setMediaViewParams(final View mediaView) {
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;

        // Only the media path fixes the container ratio at 1.6.
        textLayout.setRatio(1.6f);

        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 192) + 1.6f);
        // url.getBitmap() may be null, in which case fillMedia loads the image from getImageUrl().
        fillMedia(this.textLayout, url.getBitmap());

        // A ConstraintLayout is added with its own layout params; any other view is stretched to
        // fill and centred.
        if (mediaView instanceof ConstraintLayout) {
            textLayout.addView(mediaView);
            // 处理 layout 非 MATCH_PARENT
        } else {
            textLayout.addView(mediaView, imageLayoutParams);
        }

        FrameLayout.LayoutParams adStyleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adStyleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        textLayout.addView(adStyle, adStyleParams);
        setGGLogo(adStyle);

    }

    @Override
    public void bindData(AdModel model, String data) {
        super.bindData(model, data);
        int downTime;
        // 先判断是否需要延迟
        downTime = getCloseDelay(appContext);
        // A delay above zero, such as 3000, shows titleView 3000 ms later through a Handler on the
        // calling thread's Looper, so that thread must have one; zero or a negative delay shows it
        // at once.
        if (downTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleView.setVisibility(View.VISIBLE);
                }
            }, downTime);
        }else {
            titleView.setVisibility(View.VISIBLE);
        }

        // button 动画
        // 获取按钮的引用
        View button = descView.findViewById(R.id.btn_layout);

        AnimatorSet animatorSet = new AnimatorSet();

        // Each animator runs the button through 1.0, 0.8 and back to 1.0 on its own property, and
        // both repeat without end.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(button, Base64DecryptUtils.decrypt(new byte[]{}, 69), 1.0f, 0.8f, 1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(button, Base64DecryptUtils.decrypt(new byte[]{}, 191), 1.0f, 0.8f, 1.0f);

        firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);  // 循环动画
        secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);  // 循环动画


        // AnimatorSet.setDuration applies to every child, so each pulse cycle lasts 1000 ms.
        animatorSet.setDuration(1000);  // 动画时长
        animatorSet.play(firstAnimator).with(secondAnimator);

        executor = animatorSet;
        animatorSet.start();

    }

    public final void initLayout() {
        // Mode 16 picks layout mst and mode 17 picks zxr. Any other value, for example 5, sets
        // mediaHeight to 16, writes a corrected mode back through setMode and uses mst.
        int mode = appContext.getMode();
        mediaHeight = mode;
        switch (mode) {
            case 16:
                backgroundBitmap = R.layout.mst;
                break;
            case 17:
                backgroundBitmap = R.layout.zxr;
                break;
            default:
                // 配置文件错误时的补充处理
                mediaHeight = 16;
                appContext.setMode(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 77));
                backgroundBitmap = R.layout.mst;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflating with a null parent drops the root's XML layout params, so params are set
        // explicitly when the view is added.
        View rootView = LayoutInflater.from(getContext()).inflate(backgroundBitmap, null);
        addView(rootView, params);
        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 244)));
        // Must follow addView, since findViewById only searches views already attached below this
        // one.
        descView = findViewById(R.id.inl);
    }

    @Override
    public void setupViews() {

        // Comes first because every lookup below searches the layout that initLayout inflates.
        initLayout();
        // The holder gets the ids of the description, container, logo, CTA and title views and is
        // kept in lastAdView.
        DescListener viewHolder = new DescListener(descView);
        viewHolder.setDescriptionId(R.id.mmw);
        viewHolder.setLayoutId(R.id.z3u);
        viewHolder.setAdStyleId(R.id.gjq);
        viewHolder.setMediaId(R.id.dqi);
        viewHolder.setCloseId(R.id.hm3);
        lastAdView = viewHolder;
        titleView = findViewById(R.id.a8l);
        // 设置广告LOGO
        adStyle = new LinearLayout(getContext());
        mediaView = findViewById(R.id.dqi);
        textLayout = findViewById(R.id.z3u);
        closeButton = findViewById(R.id.hm3);
        adRoot = findViewById(R.id.mmw);

        adStyle.setOrientation(LinearLayout.HORIZONTAL);
        adStyle.setId(R.id.gjq);
        views.add(descView);
        views.add(textLayout);
        views.add(adRoot);

        // A missing title makes closeButton INVISIBLE, which keeps its space in the layout, unlike
        // GONE.
        String title = !TextUtils.isEmpty(url.getTitle()) ? url.getTitle() : "";
        if (!TextUtils.isEmpty(title)) {
            closeButton.setText(title);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }
        String text = url.getDescription();
        // Both the ad description and the fallback string go through formatText.
        if (!TextUtils.isEmpty(text)) {
            text = formatText(text);
        } else {
            text = HexDecryptUtils.decrypt(new byte[]{}, 149);
            text = formatText(text);
        }
        adRoot.setText(text);
        if (mediaView != null) {
            // The CTA text falls back to a fixed string when the ad has none.
            String textBtn = !TextUtils.isEmpty(url.getCtaText()) ? url.getCtaText() : HexDecryptUtils.decrypt(new byte[]{}, 190);
            mediaView.setText(textBtn);
            views.add(mediaView);
        }

        setViewListener(adRoot);
        titleView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a text of exactly 4 characters in mode 16 changes. For "ABCD" the result is "AB", then
     * a fixed separator, then "CD". Every other input, including null, is returned unchanged.
     */
    public final String formatText(final String text) {
        // 矫正代码
        if (!TextUtils.isEmpty(text) && text.length() == 4 && mediaHeight == 16) {
            return text.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[]{}, 44) + text.substring(2);
        }
        return text;
    }

    private void setViewListener(final TextView adDescription) {
        // Setting a listener makes this view clickable, so taps on the banner itself are consumed
        // and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        url.setClickListener(new ClickListener() {});

        // On each layout pass, if R.id.dbo is narrower or shorter than descView, it gets
        // descView's size and another pass follows. For descView 1080x600 and dbo 1000x600, dbo
        // becomes 1080x600, and on the next pass the listener removes itself.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 当布局加载完成后调用此方法
                // 在此获取div的尺寸
                int initWidth = descView.getWidth();
                int initHeight = descView.getHeight();

                View target = descView.findViewById(R.id.dbo);

                int scaleWidth = target.getWidth();
                int scaleHeight = target.getHeight();

                if (scaleWidth < initWidth || scaleHeight < initHeight) {
                    ViewGroup.LayoutParams targetParams = target.getLayoutParams();
                    targetParams.width = initWidth;
                    targetParams.height = initHeight;

                    target.setLayoutParams(targetParams);
                } else {
                    // 移除监听器，避免多次调用
                    descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // 跳过按钮
        titleView.setOnClickListener(new OnClickListener() {
            // Closing is done by release, the same path used for teardown.
            @Override
            public void onClick(View v) {
                release();
            }
        });

    }

    @Override
    public String getViewName() {
        // Returns a fixed name decoded at call time.
        return Base64DecryptUtils.decrypt(new byte[]{}, 144);
    }

    @Override
    public boolean applyFullScreen() {
        // Replaces this view's own layout params with match-parent, centred ones and always
        // reports true.
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(imageLayoutParams);
        return true;
    }

    @Override
    public void release() {
        // The superclass release runs first; nulling ctaView afterwards makes a second call skip
        // recycling.
        super.release();

        if (null != ctaView && !ctaView.isRecycled()) {
            ctaView.recycle();
            ctaView = null;
        }
    }

    public final void fillMedia(RatioLayout container, Bitmap bitmap) {
        // With a bitmap, the image view is added first and the qc3 mask is added after it,
        // stretched with FIT_XY. Without one, the image URL decides the result: an empty URL only
        // sets a background colour, and any other URL adds an empty image view and a mask and then
        // loads the image asynchronously.
        if (bitmap != null) {
            // 如果有预设的位图，则直接加载位图
            container.addView(this.createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.qc3);
            container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 否则，加载图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = this.createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.qc3);
                container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // 调用loadImage方法来加载和显示图片
                this.loadImage(imageUrl, new ImageCallback() {
                    @Override
                    public void onLoaded(String imageUrl, Bitmap bitmap) {
                        // Without appContext the result is only logged and no view is changed.
                        if (null == appContext) {
                            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 52));
                            return;
                        }
                        // A null bitmap gets a fallback colour; a real one is stored in ctaView,
                        // so release will recycle it, and then shown.
                        if (null == bitmap) {
                            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 183));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 220)));
                        } else {
                            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 75));
                            ctaView = bitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailed(String imageUrl, String errorMessage) {
                        // A failed load sets the fallback colour only while appContext exists.
                        if (null == appContext) {
                            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 231));
                        } else {
                            Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 73) + errorMessage);
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 149)));
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
            }
        }
        // Logged on every branch, before any asynchronous load has finished.
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 130));
    }

    public MainHandler(Context context, app.ad.view.image.AdContent parent) {
        super(context, parent);
    }
}
