/*
 * Builds a banner ad view pinned to the bottom of its parent. initView inflates the layout, looks
 * up its text and media views, registers their ids with an AdItem and the inherited viewList, and
 * fills the texts from the inherited url object. setImageViewParams or setMediaViewParams then
 * fill the frame held in closeButton through addImage, which puts a bitmap under a fixed overlay
 * drawable or loads the image later. setFeeItem starts a repeating animation on ctaView, and
 * release recycles the bitmap kept in adRoot.
 */
package app.ad.view.image.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.MediaFrameLayout;
import com.qzf.jjjhdj.mig.R;

import app.ad.agent.AdFee;
import app.ad.agent.view.loader.view.ImageCallback;
import app.ad.agent.core.util.Logger2;
import app.sdk.core.util.ui.DisplayUtils;
import app.ad.view.image.AdBinder.AdItem;
import app.ad.view.image.AdDownloader.DownloadListener;
import app.ad.view.image.AdViewBase;

public class AbstractAdAgent extends AdViewBase {
	public RelativeLayout descView;
	public TextView ctaView;
	public MediaFrameLayout closeButton;
	public LinearLayout mediaView;
	/**
	 * Bitmap behind the ad image: either a copy made in setImageViewParams or the result of the
	 * later load in addImage; release recycles it.
	 */
	public Bitmap adRoot;

	/**
	 * Banner height in dp. setLayout uses it as the view height, and initView sets the media frame
	 * width to 16/9 of it; if 100 dp is 300 px, the width is 300*16/9 = 533 px.
	 */
	public static int textLayout=100;
	public ViewGroup titleView;

	static {
		Base64DecryptUtils.decrypt(new byte[]{}, 145);
	}

	public AbstractAdAgent(Context c, app.ad.view.image.AdContent factory) {
		super(c, factory);
	}

 
	@Override
	public void setDownloadListener(TextView tvDown) {

		url.setTitle(new DownloadListener() {

		});

	}

	@Override
	public void setImageViewParams(Bitmap bitmap) {
		// The new image view is added after addImage, so it draws above both the background image
		// and the overlay.
		ImageView contentView = new ImageView(getContext());
		contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		contentView.setImageBitmap(bitmap);

		contentView.setId(R.id.s_m);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lparams.gravity = Gravity.CENTER;
		// Only square bitmaps under 150 px keep their own size, centred: 120x120 shows at 120x120,
		// while 120x200 or 200x200 fill the frame.
		if(width==height){
			if(width<150 || height <150){
				lparams.width=width;
				lparams.height=height;
			}
		}

		// Stores a mutable RGB_565 copy, so release recycles the copy and not the caller's bitmap.
		adRoot = bitmap.copy(Bitmap.Config.RGB_565, true);
		addImage(closeButton, adRoot);
		closeButton.addView(contentView, lparams);
		setGGLogo(mediaView);
	}

	@Override
	public void setMediaViewParams(View view) {
		FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// If this bitmap is null, addImage falls back to loading getImageUrl().
		addImage(closeButton, url.getBitmap());

		closeButton.addView(view, lparams);
		setGGLogo(mediaView);
	}

	@Override
	public void setFeeItem(AdFee adItem, String abstractAdSize) {
		// The base class handles the item first; the animation below only drives ctaView.
		super.setFeeItem(adItem, abstractAdSize);

		AnimatorSet animatorSet2 = new AnimatorSet();
		// The keyframes swing 0, 15, 0, -15 three times and end at 0, spread over the 1000 ms set
		// on the AnimatorSet; the INFINITE repeat on the animator keeps it going.
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(ctaView,
				Base64DecryptUtils.decrypt(new byte[]{}, 157),
				0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f,
				0.0f); 
		animator2.setRepeatCount(Animation.INFINITE);
		animatorSet2.setDuration(1000);
		animatorSet2.play(animator2);
		this.animatorSet=animatorSet2;
		
		
		animatorSet2.start();
	}

	@Override
	public void initView() {
		// Inflated with no parent, so the layout params come from the addView call: -1 is
		// MATCH_PARENT width and -2 is WRAP_CONTENT height, aligned to the bottom.
		titleView = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.bok,  null);
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-1,- 2);
		adParams.gravity = Gravity.BOTTOM;
		addView(titleView, adParams);
		// findViewById searches this view, so these lookups only work after titleView has been
		// added.
		descView=(RelativeLayout) findViewById(R.id.inl);
		ctaView = (TextView) findViewById(R.id.mmw);
		TextView tvCta = ((TextView) findViewById(R.id.dqi));
		TextView tvTitle = ((TextView) findViewById(R.id.hm3));
		closeButton = (MediaFrameLayout) findViewById(R.id.z3u);

		ImageView ivClose = (ImageView) findViewById(R.id.a8l);
 
		// Built in code and pinned to the bottom right of descView; setGGLogo later receives this
		// container.
		mediaView = new LinearLayout(getContext());
		mediaView.setOrientation(LinearLayout.HORIZONTAL);
		mediaView.setId(R.id.gjq);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		descView.addView(mediaView, params);

		// Records the ids of the inflated views in an AdItem kept as lastAdView.
		AdItem ala=new AdItem(titleView);
		ala.setCtaId(R.id.mmw);
		ala.setCloseId(R.id.z3u);
		ala.setMediaId(R.id.gjq);
		ala.setDescId(R.id.dqi);
		ala.setTitleId(R.id.hm3);
		this.lastAdView = ala;
		
		// Reuses the params the layout gave the frame and replaces only the width, keeping the
		// height from the layout.
		ViewGroup.LayoutParams layoutParam=closeButton.getLayoutParams() ;
		layoutParam.width=(DisplayUtils.dp(getContext(), textLayout)*16/9);
		closeButton.setLayoutParams(layoutParam);
		
		this.viewList.add(descView);
		this.viewList.add(closeButton);
		this.viewList.add(ctaView);
		this.viewList.add(tvCta);

		// A missing title makes the view INVISIBLE rather than GONE, so its space is kept.
		String title2 = "";
		if (!TextUtils.isEmpty(url.getTitle())) {
			title2 = url.getTitle();
		}
		if (!TextUtils.isEmpty(title2)) {
			tvTitle.setText(title2);
		} else {
			tvTitle.setVisibility(View.INVISIBLE);
		}
  
		// The description goes into ctaView and the CTA text into tvCta. Each falls back to a
		// fixed string when empty.
		String desc = url.getDescription();
		if (!TextUtils.isEmpty(desc)) {
			ctaView.setText(desc);
		} else {
			ctaView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 178));
		}
		tvCta.setText(TextUtils.isEmpty(url.getCtaText()) ? Base64DecryptUtils.decrypt(new byte[]{}, 59)
				: url.getCtaText());
 
		

		// 点击广告
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
			}
		});
 
		// Tapping the close icon calls release, which recycles adRoot.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				release();
			}
		});
		// 点击安装 或者 打开
		setDownloadListener(ctaView);

	}

	@Override
	public String getTag() {
		return HexDecryptUtils.decrypt(new byte[]{}, 254) ;
	}

	/**
	 * Adds two full-size children to fadView: an image view, then the qc3 drawable stretched over
	 * it with FIT_XY. A given bitmap shows at once. Otherwise, when getImageUrl() is not empty, an
	 * empty image view is added and filled by the callback. With no URL, only a background colour
	 * is set.
	 */
	public final void addImage(FrameLayout fadView, final Bitmap ad) {
		ImageView bg = null;
		if (ad != null) {
			bg = createImageView(getContext(), ad);
			fadView.addView(bg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			ImageView bg_content = new ImageView(getContext());
			bg_content.setScaleType(ImageView.ScaleType.FIT_XY);
			bg_content.setImageResource(R.drawable.qc3);
			fadView.addView(bg_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			final String url = getImageUrl();
			if (!TextUtils.isEmpty(url)) {
				final ImageView bg1 = createImageView(getContext(), null);
				fadView.addView(bg1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				ImageView bg_content = new ImageView(getContext());
				bg_content.setScaleType(ImageView.ScaleType.FIT_XY);
				bg_content.setImageResource(R.drawable.qc3);
				fadView.addView(bg_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				loadImage(url,new ImageCallback() {
					
					@Override
					public void onImageLoaded(String path, Bitmap obj) {
						// With a null logger, the callback logs an error and leaves the views
						// unchanged.
						if(AbstractAdAgent.this.logger==null){
							Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 96));
							return ;
						}
						// A null bitmap from a load counts as a failure, so the frame gets a
						// background colour instead.
						if(obj==null){
							Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 131));
							fadView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 94)));
						}else{
							Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 140));
							// The loaded bitmap becomes adRoot, so release recycles it.
							adRoot = obj;
							bg1.setImageBitmap(adRoot);
						}
					}
					
					@Override
					public void onImageFailed(String path, String msg) {
						if(AbstractAdAgent.this.logger==null){
							Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 106));
							return ;
						}
						Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 81)+msg);
						fadView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 121))); 
					}
				});
			} else {
				fadView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 76)));
			}
		}

		// This runs on every path, before any load has finished.
		Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 225) , HexDecryptUtils.decrypt(new byte[]{}, 163));
	}

	@Override
	public boolean setLayout() {
		// Full width, with the height textLayout dp turned into pixels.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(getContext(), textLayout)));  
		return true;
	}
	@Override
	public void release() {
		super.release();
		// The null and isRecycled checks, together with the reset to null, let release run more
		// than once, for example after a close tap, without recycling twice.
		if (adRoot != null && !adRoot.isRecycled()) {
			adRoot.recycle();
			adRoot = null;
		}
	}

}
