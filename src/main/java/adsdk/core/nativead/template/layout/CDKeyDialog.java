package adsdk.core.nativead.template.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.client.main.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.agent.core.util.Logger2;

public class CDKeyDialog extends adsdk.core.nativead.template.view.BaseTemplateView{

    public TextView mediaView;
    public View ctaView;
    public FrameLayout descView, titleView;
    public LinearLayout closeButton;
    public CDKeyDialog(Context context, adsdk.core.nativead.template.AdItem FeeItem) {
        super(context, FeeItem);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{},212), HexDecryptUtils.decrypt(new byte[]{},222) + FeeItem);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView picView = new ImageView(getContext());
        picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picView.setId(R.id.s_m);
        picView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        descView.addView(picView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        descView.addView(mediaView, layoutParams);
    }

    @Override
    public void initView() {
        descView = new FrameLayout(getContext());
        ctaView = new View(getContext());
        mediaView = new TextView(getContext());
        titleView = new FrameLayout(getContext());
        closeButton = new LinearLayout(getContext());
        closeButton.setOrientation(LinearLayout.HORIZONTAL);
        titleView.addView(descView);
        titleView.addView(ctaView);
        titleView.addView(mediaView);
        addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        descView.setId(R.id.z3u);
        ctaView.setId(R.id.inl);
        mediaView.setId(R.id.mmw);
        ctaView.setBackgroundColor(Color.TRANSPARENT);
        mediaView.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setId(R.id.gjq);
        app.ad.view.image.AdBinder.AdItem adView = new app.ad.view.image.AdBinder.AdItem(titleView);
        adView.setMediaId(R.id.mmw);
        adView.setDescId(R.id.z3u);
        adView.setCloseId(R.id.gjq);
        lastAdView = adView;
    }


    @Override
    public String getLayoutKey() {
        return HexDecryptUtils.decrypt(new byte[]{},234);
    }

    @Override
    public boolean bindData() {
        try {
            String config = appContext.getConfig(HexDecryptUtils.decrypt(new byte[]{},46));
            JSONObject jo = new JSONObject(config);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{},125), Base64DecryptUtils.decrypt(new byte[]{},108) + config);
            JSONObject androidObj = jo.optJSONObject(HexDecryptUtils.decrypt(new byte[]{},111));
            JSONArray ata = jo.optJSONArray(HexDecryptUtils.decrypt(new byte[]{},12));
            if (ata != null && ata.length() > 0 && androidObj != null) {
                JSONObject cta = ata.optJSONObject(0);
                JSONObject totem = null;
                if (ata.length() > 1) {
                    totem = ata.optJSONObject(1);
                    if (totem != null) {
                        String totemColor = totem.optString(Base64DecryptUtils.decrypt(new byte[]{},26));
                        if (!TextUtils.isEmpty(totemColor) && totemColor.contains(HexDecryptUtils.decrypt(new byte[]{},56))) {
                            mediaView.setBackgroundColor(Color.parseColor(totemColor));
                        }
                    }
                }
                String ctaColor = cta.optString(HexDecryptUtils.decrypt(new byte[]{},212));
                if (!TextUtils.isEmpty(ctaColor) && ctaColor.contains(Base64DecryptUtils.decrypt(new byte[]{},60))) {
                    ctaView.setBackgroundColor(Color.parseColor(ctaColor));
                }
                int ctaX = cta.optInt(HexDecryptUtils.decrypt(new byte[]{},62));
                int ctaY = cta.optInt(Base64DecryptUtils.decrypt(new byte[]{},213));
                int ctaWidth = cta.optInt(HexDecryptUtils.decrypt(new byte[]{},127));
                int ctaHeight = cta.optInt(Base64DecryptUtils.decrypt(new byte[]{},232));
                int realWidth = ctaX + ctaWidth;
                int realHeight = ctaY + ctaHeight;
                int totemX;
                int totemY;
                int totemWidth;
                int totemHeight;
                int totemRight;
                int totemBottom;
                if (totem!=null){
                    totemX = totem.optInt(Base64DecryptUtils.decrypt(new byte[]{},133));
                    totemY = totem.optInt(Base64DecryptUtils.decrypt(new byte[]{},126));
                    totemWidth  = totem.optInt(Base64DecryptUtils.decrypt(new byte[]{},192));
                    totemHeight = totem.optInt(HexDecryptUtils.decrypt(new byte[]{},241));
                    totemRight = totemX + totemWidth;
                    totemBottom = totemY + totemHeight;
                } else {
                    // 没有第二个区域时沿用第一个区域的位置和尺寸
                    totemX = ctaX;
                    totemY = ctaY;
                    totemHeight = ctaHeight;
                    totemWidth = ctaWidth;
                    totemRight = realWidth;
                    totemBottom = realHeight;
                }
                int adX = androidObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                int adY = androidObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 59));
                int adWidth = androidObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                int adHeight = androidObj.optInt(HexDecryptUtils.decrypt(new byte[]{},37));

                // 三个区域的外接矩形
                int minX = Math.min(Math.min(ctaX, totemX), adX);
                int minY = Math.min(Math.min(ctaY, totemY), adY);

                int tagetWidth = Math.max(Math.max(realWidth, totemRight), adX + adWidth) - minX;
                int tagetHeight = Math.max(Math.max(realHeight, totemBottom), adY + adHeight) - minY;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tagetWidth, tagetHeight);
                layoutParams.topMargin = minY;
                layoutParams.leftMargin = minX;
                setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(ctaWidth, ctaHeight);
                layoutParams.topMargin =  ctaY-minY;
                layoutParams.leftMargin = ctaX-minX;
                ctaView.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(totemWidth, totemHeight);
                layoutParams.topMargin =  totemY-minY;
                layoutParams.leftMargin = totemX-minX;
                mediaView.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                layoutParams.topMargin =  adY-minY;
                layoutParams.leftMargin = adX-minX;
                descView.setLayoutParams(layoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        descView.addView(closeButton,layoutParams);
        setGGLogo(closeButton);
        clickViews.add(ctaView);
        clickViews.add(descView);
        clickViews.add(mediaView);
        return true;
    }
}
