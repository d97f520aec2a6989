package adsdk.core.nativead.template.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaContainerView;
import com.app.client.main.R;

import pl.droidsonroids.gif.GifImageView;

public class DownloadWorker extends adsdk.core.nativead.template.view.BaseTemplateView {

    public LinearLayout descView;
    public FrameLayout ctaView;
    public MediaContainerView titleView;
    public DownloadWorker(Context context, adsdk.core.nativead.template.AdItem FeeItem) {
        super(context, FeeItem);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imgView = new ImageView(getContext());
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageBitmap(bitmap);
        titleView.addView(imgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View sdkAdView) {
        titleView.addView(sdkAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initView() {
        ctaView = new FrameLayout(getContext());
        titleView = new MediaContainerView(getContext());
        descView = new LinearLayout(getContext());
        descView.setOrientation(LinearLayout.HORIZONTAL);
        ctaView.setId(R.id.inl);
        titleView.setId(R.id.z3u);
        descView.setId(R.id.gjq);
        addView(ctaView);
        clickViews.add(ctaView);
        app.ad.view.image.AdBinder.AdItem adView = new app.ad.view.image.AdBinder.AdItem(ctaView);
        adView.setDescId(R.id.z3u);
        adView.setCloseId(R.id.gjq);
        lastAdView = adView;
    }


    @Override
    public String getLayoutKey() {
        return Base64DecryptUtils.decrypt(new byte[]{},241);
    }

    @Override
    public boolean bindData() {
        // 从配置读取位置和尺寸
        int adX = Integer.parseInt(appContext.getConfig(HexDecryptUtils.decrypt(new byte[]{2},122)));
        int adY = Integer.parseInt(appContext.getConfig(Base64DecryptUtils.decrypt(new byte[]{},235)));
        int adWidth = Integer.parseInt(appContext.getConfig(Base64DecryptUtils.decrypt(new byte[]{},119)));
        int adHeight = Integer.parseInt(appContext.getConfig(Base64DecryptUtils.decrypt(new byte[]{},252)));
        int adMargin = app.sdk.core.util.ui.DisplayUtils.dp(getContext(), 2F);
        int closeSize = app.sdk.core.util.ui.DisplayUtils.dp(getContext(), 15F);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adWidth*6/5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(adMargin, adMargin, adMargin,adMargin);
        ctaView.addView(titleView, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ctaView.addView(descView,layoutParams);
        setGGLogo(descView);
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        ctaView.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView closeIv = new ImageView(getContext());
        closeIv.setImageResource(R.drawable.native_close);
        layoutParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.setMargins(adMargin, adMargin, adMargin,adMargin);
        ctaView.addView(closeIv, layoutParams);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadWorker.this.onCloseClicked();
            }
        });
        layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
        layoutParams.topMargin = adY;
        layoutParams.leftMargin = adX;
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);
        return true;
    }

}
