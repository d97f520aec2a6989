/*
 * Shows a full-screen, transparent dialog built from a layout found by resource name at runtime,
 * and sizes its panel, title image and close button to suit the screen's orientation. The
 * constructor calls init, which inflates the layout, finds the child views and wires three click
 * targets to listeners the caller sets later through the setters. A stored integer mode chooses
 * which of two ad containers is stacked under the other. A tap on the close view runs the force
 * listener and then dismisses the dialog.
 */
package app.carrier.app.detect;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.carrier.common.util.base.AppContextProvider;
import app.ad.agent.core.util.Logger2;
import app.carrier.core.support.display.DensityUtils;

public class SdkBridge extends Dialog {
    /**
     * Central panel; in landscape its size derives from the screen height, and in portrait it
     * keeps a fixed height with side margins.
     */
    public LinearLayout descView;
    public ImageView titleView;
    public ImageView closeView;
    /**
     * Resource id, not a view: it is kept so that layout rules can refer to this container by id.
     */
    public int firstAdId;
    public int lastAdView;
    public LinearLayout lastAdLayout;
    public LinearLayout firstAdLayout;

    /**
     * Read once in init from the stored int with a default of 0; only 0 and 1 change the layout,
     * and any other value leaves both ad containers where the inflated layout put them.
     */
    public int mode;

    public SdkBridge(Context context) {
        super(context);
        init(context);
    }

    /**
     * These three listeners are read only when a click happens, so they may be set or replaced at
     * any time after construction; a null listener makes the matching click do nothing.
     */
    public android.view.View.OnClickListener url = null;
    public android.view.View.OnClickListener executor = null;
    public android.view.View.OnClickListener force = null;

    public void setForceListener(View.OnClickListener forceListener) {
        this.force = forceListener;
    }

    public void setUrlListener(View.OnClickListener urlListener) {
        // Depends on TASK_SLOTS having been found in init; a null listener hides the view with
        // GONE, so it takes no space and cannot be tapped.
        this.TASK_SLOTS.setVisibility(urlListener == null ? View.GONE : View.VISIBLE);
        this.url = urlListener;
    }

    public void setExecutorListener(View.OnClickListener executorListener) {
        // Same visibility rule as setUrlListener, applied to the appContext view.
        this.appContext.setVisibility(executorListener == null ? View.GONE : View.VISIBLE);
        this.executor = executorListener;
    }
    public View TASK_SLOTS;
    public View appContext;

    public void init(Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // A result of 0 means the layout name did not resolve in this package, and then init
        // builds no content at all.
        int fullScreenId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 14),
                Base64DecryptUtils.decrypt(new byte[]{}, 27), packageName);
        mode = AppContextProvider.getInt(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 115 ), 0);
        if (fullScreenId != 0) {
            RelativeLayout fullLayout = (RelativeLayout) LayoutInflater.from(context).inflate(fullScreenId, null);
            resources = context.getResources();
            packageName = context.getPackageName();
            // descId and titleId are kept as locals because the title and close-button rules later
            // refer to these views by id.
            int descId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 106), packageName);
            resources = context.getResources();
            packageName = context.getPackageName();
            int titleId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 227  ), Base64DecryptUtils.decrypt(new byte[]{}, 67 ), packageName);
            this.descView = fullLayout.findViewById(descId);
            this.titleView = fullLayout.findViewById(titleId);
            resources = context.getResources();
            packageName = context.getPackageName();
            this.TASK_SLOTS = fullLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 191 ), packageName));
            resources = context.getResources();
            packageName = context.getPackageName();
            this.appContext = fullLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 200 ), Base64DecryptUtils.decrypt(new byte[]{}, 167 ), packageName));
            resources = context.getResources();
            packageName = context.getPackageName();
            this.closeView = fullLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 187  ), packageName));
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            this.firstAdId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 0  ), HexDecryptUtils.decrypt(new byte[]{}, 124 ), packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            this.lastAdView = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 170  ), HexDecryptUtils.decrypt(new byte[]{}, 23  ), packageName);
            this.firstAdLayout = fullLayout.findViewById(firstAdId);
            this.lastAdLayout = fullLayout.findViewById(lastAdView);
            RelativeLayout.LayoutParams lps;

            // Mode 0 moves the last container 20dp below the first, and mode 1 moves the first
            // below the last; only the container that moves gets new params, so the other keeps
            // its inflated position.
            if (mode == 0) {
                lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lps.addRule(RelativeLayout.BELOW, firstAdId);
                lps.topMargin = DensityUtils.dp(context, 20f);
                this.lastAdLayout.setLayoutParams(lps);
            } else if (mode == 1) {
                lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lps.addRule(RelativeLayout.BELOW, lastAdView);
                lps.topMargin = DensityUtils.dp(context, 20f);
                this.firstAdLayout.setLayoutParams(lps);
            }
            this.closeView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Fades the close view in from transparent over 300ms; the dismiss call
                    // follows right away.
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                    // force runs before dismiss, so the callback sees the dialog while it is still
                    // showing.
                    if (force != null) {
                        force.onClick(view);
                    }
                    dismiss();
                }
            });
            TASK_SLOTS.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (url != null) {
                        url.onClick(view);
                    }
                }
            });
            appContext.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (executor != null) {
                        executor.onClick(view);
                    }
                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            // These metrics cover the whole default display, not the dialog's own area, and width
            // > height below is taken as landscape.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The 60dp strip is reserved for the title; 340dp is the largest panel size used in
            // either orientation.
            int bottomHeight = DensityUtils.dp(context, 60f);
            int imgWidth8 = DensityUtils.dp(context, 340f);

            String sizeLog = HexDecryptUtils.decrypt(new byte[]{}, 237 ) + imgWidth8 + HexDecryptUtils.decrypt(new byte[]{}, 75  ) + width + Base64DecryptUtils.decrypt(new byte[]{}, 31 ) + height;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 236), sizeLog);
            // Landscape branch: the panel side p is 340dp capped at the screen height, so on a
            // screen 300dp tall p is 300dp, and the panel becomes 240dp wide (p minus 60dp) and
            // 230dp tall (a further 10dp less).
            if (width > height) {
                //横版
                int p = imgWidth8;
                if (p > height) {
                    p = height;
                }
                RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(p - bottomHeight, p - bottomHeight - DensityUtils.dp(context, 10f));
                // The negative bottom margin of one title-strip height shifts the centred panel
                // down, leaving room for the title above it.
                descLayoutParams.bottomMargin = -1 * bottomHeight;
                descLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                descView.setLayoutParams(descLayoutParams);
                String heightLog = HexDecryptUtils.decrypt(new byte[]{}, 106  ) + p;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 29  ), heightLog);
                String bottomLog = HexDecryptUtils.decrypt(new byte[]{}, 47 ) + bottomHeight;
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 132), bottomLog);

                int max = DensityUtils.dp(context, 70f);
                // The title is p minus 140dp wide, 70dp off each side, so with p at 340dp it is
                // 200dp wide and 60dp tall; its -34dp bottom margin makes it overlap the panel's
                // top edge.
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(p - max * 2, bottomHeight);
                titleLayoutParams.bottomMargin = DensityUtils.dp(context, -34f);
                titleLayoutParams.topMargin = DensityUtils.dp(context, 10f);
                titleLayoutParams.addRule(RelativeLayout.ABOVE, descId);
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                titleView.setLayoutParams(titleLayoutParams);

                int btnMax = DensityUtils.dp(context, 40f);
                // The close button is a 40dp square placed just right of the title, 10dp from it
                // and 18dp down from the top.
                RelativeLayout.LayoutParams descLayoutParams2 = new RelativeLayout.LayoutParams(btnMax, btnMax);
                descLayoutParams2.addRule(RelativeLayout.RIGHT_OF, titleId);
                descLayoutParams2.leftMargin = DensityUtils.dp(context, 10f);
                descLayoutParams2.topMargin = DensityUtils.dp(context, 18f);
                closeView.setLayoutParams(descLayoutParams2);

            } else {
                //竖版
                int maring = DensityUtils.dp(context, 30f);
                RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imgWidth8);
                descLayoutParams.leftMargin = descLayoutParams.rightMargin = maring;
                descLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                descView.setLayoutParams(descLayoutParams);


                int max = DensityUtils.dp(context, 70f);
                // In portrait the title spans the width less 70dp on each side and overlaps the
                // panel by 22dp; the close button keeps its layout from the inflated file.
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight);
                titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = max;
                titleLayoutParams.bottomMargin = DensityUtils.dp(context, -22f);
                titleLayoutParams.addRule(RelativeLayout.ABOVE, descId);
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                titleView.setLayoutParams(titleLayoutParams);
            }
            // Must run before setContentView, since window features cannot be requested after
            // content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(fullLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Clears the dim and the default padding and sets a transparent background and a
                // full-window size, so only the inflated layout shows, edge to edge, over whatever
                // is behind it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }
}
