/*
 * Holds the state behind an ad view: bitmaps, strings, optional callbacks and an ActivityTracker.
 * Views are attached through two paths, one taking a ViewGroup and one taking an AdManager. Each
 * path first hands the views to its optional callback. Then, if a tracker is present and its
 * status is not -1, it sets one of two parameter pairs on the tracker, chosen by isSkippable(),
 * and refreshes it. release() tears down what is held. Most other methods are accessors, several
 * of which return a field other than the one their name suggests.
 */
package app.ad.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.agent.core.util.Logger2;
import app.ad.view.core.ActivityTracker;

public class CDKeyDialog {
    public Bitmap appContext;

    public String textLayout;

    public String url;

    public Object ctaView;
    
    public Bitmap TASK_SLOTS;

    public String adRoot;

    public String lastAdView;

    public ExtraCallback extraCallback;

    public String adTitle;

    public String executor;

    public ActivityTracker mediaView;

    /**
     * Starts empty; release() clears it and then sets it to null, so worker() returns null after
     * release.
     */
    public List<String> force = new ArrayList<>();

    public List<String> worker() {
        return this.force;
    }

    public Bitmap force() {
        return this.appContext;
    }

    /**
     * Writes TASK_SLOTS, which descView() returns and release() recycles; force() returns the
     * other bitmap, appContext, which release() only drops without recycling.
     */
    public void adRoot(Bitmap bitmap) {
        this.TASK_SLOTS = bitmap;
    }

    public String adTitle() {
        return this.lastAdView;
    }

    /**
     * worker is the callback used by the ViewGroup attach path; worker, titleView and descView are
     * set to null only in release().
     */
    public DownloadWorker worker = null;
    public EmptyStub titleView;
    public VideoAdListener descView;

    public interface ExtraCallback {

    }

    public CDKeyDialog() {
    }

    public View closeButton;

    public SdkBridge bridge;

    /**
     * The context is not stored. With the no-argument constructor mediaView stays null, so both
     * attach paths skip the tracker step.
     */
    public CDKeyDialog(Context context, ActivityTracker activityTracker) {
        this.mediaView = activityTracker;
    }

    public app.ad.view.agent.ActivityTracker getTracker() {
        return mediaView;
    }

    public String lastAdView() {
        return this.adRoot;
    }

    public String executor() {
        return this.adTitle;
    }

    public String url() {
        return this.url;
    }

    public Bitmap descView() {
        return this.TASK_SLOTS;
    }

    public String titleView() {
        return this.executor;
    }

    public View bridge() {
        return this.closeButton;
    }

    public ActivityTracker mediaView() {
        return this.mediaView;
    }

    public void textLayout(EmptyStub FeeItem) {
        this.titleView = FeeItem;
    }

    /**
     * The worker callback runs first, even when no tracker is set. A tracker status of -1 skips
     * both setParams and refresh().
     */
    public void mediaView(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        DownloadWorker DownloadWorker2 = this.worker;
        if (DownloadWorker2 != null) {
            DownloadWorker2.url(viewGroup, list, layoutParams);
        }
        ActivityTracker activityTracker = this.mediaView;
        if (activityTracker != null && activityTracker.getStatus() != -1) {
            if (mediaView.isSkippable()) {
                this.mediaView.setParams(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 250));
            } else {
                this.mediaView.setParams(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 166));
            }
            this.mediaView.refresh();
        }
    }

    /**
     * The cast throws ClassCastException if the params are not FrameLayout.LayoutParams.
     */
    public void ctaView(ViewGroup viewGroup, List<View> list, ViewGroup.LayoutParams layoutParams) {
        mediaView(viewGroup, list, (FrameLayout.LayoutParams) layoutParams);
    }

    /**
     * Same order as the ViewGroup path, but the bridge callback receives the AdManager instead of
     * a ViewGroup.
     */
    public void closeButton(AdManager AdManager, List<View> list, FrameLayout.LayoutParams layoutParams) {
        SdkBridge SdkBridge2 = this.bridge;
        if (SdkBridge2 != null) {
            SdkBridge2.url(AdManager, list, layoutParams);
        }
        ActivityTracker activityTracker = this.mediaView;
        if (activityTracker != null && activityTracker.getStatus() != -1) {
            if (mediaView.isSkippable()) {
                this.mediaView.setParams(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 38));
            } else {
                this.mediaView.setParams(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 49));
            }
            this.mediaView.refresh();
        }
    }

    public String appContext() {
        return this.textLayout;
    }
    
    // Frees the bitmaps, listeners and views held here and releases the tracker.
    public void release() {
        // load() is called on the tracker before anything is freed; the tracker's own release()
        // comes later in this method.
        if (this.mediaView != null) {
            this.mediaView.load();
        }
    
        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 9), 

        HexDecryptUtils.decrypt(new byte[]{}, 235));
        Bitmap bitmap = this.TASK_SLOTS;
        // The isRecycled check stops a bitmap that is already recycled from being recycled again.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.TASK_SLOTS.recycle();
        }
        this.TASK_SLOTS = null;
        this.appContext = null;
        this.ctaView = null;
        List<String> list = this.force;
        // The null check lets a second release() call skip this block instead of throwing.
        if (list != null) {
            list.clear();
            this.force = null;
        }
        ExtraCallback ExtraCallback = this.extraCallback;
        if (ExtraCallback != null) {
            this.extraCallback = null;
        }
        DownloadWorker DownloadWorker2 = this.worker;
        if (DownloadWorker2 != null) {
            this.worker = null;
        }
        EmptyStub FeeItem = this.titleView;
        if (FeeItem != null) {
            this.titleView = null;
        }
        VideoAdListener videoAdListener = this.descView;
        if (videoAdListener != null) {
            this.descView = null;
        }
        ActivityTracker activityTracker = this.mediaView;
        if (activityTracker != null) {
            // The field itself is not cleared, so a later attach call still reaches this tracker
            // if its status is not -1.
            activityTracker.release();
        }
        View view = this.closeButton;
        if (view != null) {
            this.closeButton = null;
        }
    }
    /**
     * Callback for the ViewGroup attach path, held in worker.
     */
    public interface DownloadWorker {
        void url(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface EmptyStub {
    }

    /**
     * Callback for the AdManager attach path, held in bridge.
     */
    public interface SdkBridge {
        void url(AdManager AdManager, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    /**
     * Held in descView; nothing in this class calls these methods, and release() only drops the
     * reference.
     */
    public interface VideoAdListener {
        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoLoad();

        void url(int i, String str);
    }
}
