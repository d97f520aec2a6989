/*
 * An abstract FrameLayout base for ad views that implements AdManager, with subclasses supplying
 * layout and rendering through the abstract methods. The constructor takes an ActivityTracker from
 * the FeeItem, so appContext stays null when either is missing, and bindAd then only logs. bindAd
 * hands the ad to the subclass showAd only while the view has no parent; otherwise it reports
 * through the tracker instead. close runs dismiss(1), which tears down the animation and children,
 * then notifies the close listener, updates the tracker and drops references.
 */
package app.ad.view.image.image;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.agent.core.util.Logger2;
import app.ad.agent.view.util.ViewCleaner;
import app.ad.view.agent.ActivityTracker;
import app.ad.agent.ReporterBase;

/**
 * 广告View基类
 */
public abstract class CDKeyDialog extends FrameLayout implements AdManager {
    public Bitmap TASK_SLOTS;
    public ActivityTracker appContext=null;
    public List<View> views = new ArrayList<>();
    public FeeItem url;
    public DownloadWorker closeListener;
    public boolean hasAd;
    public Animator animator;
    public ReporterBase lastAdView;
    public List<ActivityTracker> activityTrackers;
    public List<FeeItem> feeItems;

    /**
     * Delegates with null attributes and default style 0.
     */
    public CDKeyDialog(Context context, FeeItem buttonUrl) {
        this(context,null,buttonUrl);

    }

    public CDKeyDialog(Context context, AttributeSet attrs, FeeItem buttonUrl) {
        this(context, attrs, 0,buttonUrl);
    }

    public CDKeyDialog(Context context, AttributeSet attrs, int defStyleAttr,FeeItem buttonUrlParam) {
        super(context, attrs, defStyleAttr);
        url =buttonUrlParam;
        // initView runs only when a FeeItem with a non-null fee value is given, and it runs inside
        // this constructor, so a subclass's own field initializers have not yet run when it is
        // called.
        if(url !=null&&url.getfeeValue()!=null){
            url =buttonUrlParam;
            appContext= url.getfeeValue();
            initView();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void bindAd(ReporterBase adImage) {
        // Without a tracker nothing can be shown or reported, so the call is only logged.
        if(appContext==null){
            Logger2.bindAd(Base64DecryptUtils.decrypt(new byte[]{},233),HexDecryptUtils.decrypt(new byte[]{},76));
            return;
        }
        // A non-null parent means this view is already attached somewhere, so the ad is not shown
        // again and the tracker is told instead.
        if(getParent()!=null){
            Logger2.bindAd(Base64DecryptUtils.decrypt(new byte[]{},251),Base64DecryptUtils.decrypt(new byte[]{},125)+this);
            appContext.showAd(HexDecryptUtils.decrypt(new byte[]{},244),Base64DecryptUtils.decrypt(new byte[]{},157),"","");
            return;
        }
        showAd(adImage);
    }

    @Override
    public void setOnCloseListener(DownloadWorker listener) {
        this.closeListener = listener;
    }

    @Override
    public void close() {
        // Type 1 is the full teardown that also notifies the listener and releases references.
        dismiss(1);
    }

    /**
     *
     * @param type
     * 1 时额外通知关闭回调并释放引用
     * */
    public void dismiss(int type) {
        // Each cleanup stage has its own try block, so a failure in one still lets the later
        // stages run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{},236), Base64DecryptUtils.decrypt(new byte[]{},113),e);
        }
        try {
            removeAllViews();
            ViewCleaner.release(this);
            views.clear();
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{},8), HexDecryptUtils.decrypt(new byte[]{},132),e);
        }
        // Only the field reference is dropped; the bitmap itself is not recycled here.
        if (TASK_SLOTS != null && !TASK_SLOTS.isRecycled()) {
            TASK_SLOTS = null;
        }
        // Any other type stops after clearing the animation and views, keeping the listener,
        // tracker and FeeItem.
        if(type == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if(appContext!=null){
                    // When getState is not -1 the tracker is finished; otherwise three addView
                    // calls pass tracker resources with ActivityTracker.AdManager constants and
                    // params. refresh runs in both cases.
                    if(appContext.getState()!=-1){
                        appContext.finish();
                    }else{
                        ActivityTracker.addView(appContext.getResources(HexDecryptUtils.decrypt(new byte[]{},202)),ActivityTracker.AdManager.appContext,appContext.getParams());
                        ActivityTracker.addView(appContext.getResources(HexDecryptUtils.decrypt(new byte[]{},120)),ActivityTracker.AdManager.closeListener,appContext.getParams());
                        ActivityTracker.addView(appContext.getResources(Base64DecryptUtils.decrypt(new byte[]{},254)),ActivityTracker.AdManager.views,appContext.getParams());
                    }
                    appContext.refresh();
                }
            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{},40), Base64DecryptUtils.decrypt(new byte[]{},92),e);
            }
            try {
                // Because url, closeListener and appContext are nulled here, a second dismiss(1)
                // skips the close, the notification and the tracker update.
                if (url != null) {
                    url.close();
                    url = null;
                }
                closeListener = null;
                lastAdView = null;
                appContext = null;
            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{},47), HexDecryptUtils.decrypt(new byte[]{},147),e);
            }
        }
    }

    /**
     * Clicks do nothing by default; subclasses may override.
     */
    @Override
    public void onClick() {
    }

    /**
     * Called from bindAd only when appContext is set and the view has no parent.
     */
    public abstract void showAd(ReporterBase adImage);

    public abstract void setAdResources(ReporterBase adImage);

    public abstract void setMediaViewParams(View view);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdTitle(ReporterBase adImage,String title);

    public abstract void setAdIcon(AdManager adPal);

    /**
     * Invoked from the constructor only when a tracker is available.
     */
    public abstract void initView();

    public abstract String getAdType();

    public abstract boolean isVideo();
}
