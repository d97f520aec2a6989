/*
 * Builds a dialog that shows a price and a scrolling message, two optional action views and a
 * close control. The constructor runs setup, which picks one of two layouts. If a named
 * full-screen layout resource exists, it is inflated and its parts are sized from the screen
 * dimensions; otherwise a centered wrap-content layout is shown. Both paths route clicks on the
 * two action views through the url and executor fields, so listeners passed later to
 * setUrlListener and setExecutorListener take effect without rebinding. setTitle and setProgress
 * only affect views that the fallback path binds.
 */
package app.carrier.dialog.detect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import java.text.DecimalFormat;

import app.carrier.common.util.base.AppContextProvider;
import app.ad.agent.core.util.Logger2;
import app.carrier.common.util.display.DisplayUtil;

public class EmptyStub extends Dialog {
    /**
     * Action view whose visibility follows the url listener; it is bound by setup in both layout
     * paths.
     */
    public View appContext;
    /**
     * Action view whose visibility follows the executor listener, bound the same way as
     * appContext.
     */
    public View force;
    /**
     * Bound only in the fallback path, so in the full-screen path it stays null and setTitle does
     * nothing.
     */
    public TextView TASK_SLOTS;
    public TextView messageView;
    public TextView priceView;
    public ImageView lastAdView;
    /**
     * Bound only in the fallback path, together with lastAdView, which is why setProgress checks
     * it for null.
     */
    public TextView progressView;
    public ImageView closeButton;
    public ImageView mediaView;
    public LinearLayout adRoot;

    public LinearLayout descView;
    /**
     * Resource id, not a view, used both to look up descView and as an anchor in the
     * RelativeLayout rules.
     */
    public int descId;

    public LinearLayout ctaView;
    /**
     * Holds a resource id despite its type of view field name; ctaView is looked up with it and
     * descView can be anchored below it.
     */
    public int titleView;

    /**
     * Configuration value read in setup: 0 and 1 choose a vertical order for the two text blocks,
     * and any other value keeps the inflated order.
     */
    public int textLayout;

    /**
     * Null means no url action; the click handlers read this field at click time rather than
     * capturing it during setup.
     */
    public View.OnClickListener url = null;
    public View.OnClickListener executor = null;

    /**
     * All views are inflated and bound here, before any setter can run, so the setters can rely on
     * setup having finished.
     */
    public EmptyStub(Context context, int price, String message) {
        super(context);
        setup(context, price, message);
    }

    /**
     * Used by the anonymous click handlers so that each click reads the listener current at that
     * moment.
     */
    public static View.OnClickListener getUrlListener(EmptyStub dialog) {
        return dialog.url;
    }

    public static TextView getMessageView(EmptyStub dialog) {
        return dialog.messageView;
    }

    public static View.OnClickListener getExecutorListener(EmptyStub dialog) {
        return dialog.executor;
    }

    /**
     * Empty titles are ignored, and title must be non-null because length() is called on it first.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (TASK_SLOTS != null) {
                TASK_SLOTS.setText(title);
            }
        }
    }

    /**
     * Progress is a fraction: 0.42 shows 42, and 0.425 also shows 42 because the int cast
     * truncates 42.5. Zero or negative values leave both views unchanged, and lastAdView is made
     * visible together with the text.
     */
    public void setProgress(float progress) {
        if (progress > 0 && progressView != null) {
            progressView.setText(HexDecryptUtils.decrypt(new byte[]{}, 39) + (int) (progress * 100)
                    + Base64DecryptUtils.decrypt(new byte[]{}, 228));
            progressView.setVisibility(View.VISIBLE);
            lastAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null hides appContext and clears the stored listener, so the action view is only
     * shown while something can handle its click.
     */
    public void setUrlListener(View.OnClickListener onClickListener) {
        appContext.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        this.url = onClickListener;
    }

    /**
     * Mirrors setUrlListener for the force view and the executor field.
     */
    public void setExecutorListener(View.OnClickListener onClickListener) {
        force.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        this.executor = onClickListener;
    }

    /**
     * Resources are looked up by name at run time, and getIdentifier returns 0 when a name is
     * missing, which is what the adLayout test below relies on.
     */
    public void setup(Context context, int price, String message) {
        int adLayout = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                Base64DecryptUtils.decrypt(new byte[]{}, 65), getContext().getPackageName());

        // Falls back to 0 when the setting is absent, which selects the first ordering below.
        textLayout = AppContextProvider.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                Base64DecryptUtils.decrypt(new byte[]{}, 86), 0);
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 51) + textLayout
                + HexDecryptUtils.decrypt(new byte[]{}, 44) + price;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 67), logMessage);

        // Use the full-screen layout if it exists, otherwise fall back to the plain dialog layout
        if (adLayout > 0) {
            // Inflated without a parent, so the size rules set below come from explicit
            // LayoutParams rather than from a container.
            RelativeLayout adContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(adLayout, null);
            int containerId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                    Base64DecryptUtils.decrypt(new byte[]{}, 207), getContext().getPackageName());
            int closeId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                    HexDecryptUtils.decrypt(new byte[]{}, 21), getContext().getPackageName());
            // Close and container views are kept along with their ids, because the sizing code
            // anchors the close button above containerId and the media view right of closeId.
            adRoot = adContainer.findViewById(containerId);
            closeButton = adContainer.findViewById(closeId);
            messageView = adContainer.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                    Base64DecryptUtils.decrypt(new byte[]{}, 184), getContext().getPackageName()));
            priceView = adContainer.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 190), getContext().getPackageName()));
            appContext = adContainer.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                    Base64DecryptUtils.decrypt(new byte[]{}, 168), getContext().getPackageName()));
            force = adContainer.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 255),
                    HexDecryptUtils.decrypt(new byte[]{}, 47), getContext().getPackageName()));
            mediaView = adContainer.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                    HexDecryptUtils.decrypt(new byte[]{}, 61), getContext().getPackageName()));
            descId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 68),
                    HexDecryptUtils.decrypt(new byte[]{}, 37), getContext().getPackageName());
            titleView = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 106),
                    HexDecryptUtils.decrypt(new byte[]{}, 76), getContext().getPackageName());

            descView = adContainer.findViewById(descId);
            ctaView = adContainer.findViewById(titleView);

            // The configured text layout decides which of the two blocks is placed below the other
            RelativeLayout.LayoutParams buttonParams;
            // With 0, ctaView is placed 10 dp below the block with id descId; with 1, descView is
            // placed 10 dp below the block with id titleView.
            if (textLayout == 0) {
                buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.addRule(RelativeLayout.BELOW, descId);
                buttonParams.topMargin = DisplayUtil.dpToPx(context, 10);
                ctaView.setLayoutParams(buttonParams);
            } else if (textLayout == 1) {
                buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.addRule(RelativeLayout.BELOW, titleView);
                buttonParams.topMargin = DisplayUtil.dpToPx(context, 10);
                descView.setLayoutParams(buttonParams);
            }

            // Price is in hundredths: 1234 becomes 12.34 before formatting with the decoded
            // pattern and appending the decoded suffix. A price of 0 or less leaves the inflated
            // price text as it is.
            if (price > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 85));
                if (priceView != null) {
                    String priceText = decimalFormat.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 122);
                    priceView.setText(priceText);
                }
            }

            // message must be non-null; an empty message leaves the text view untouched.
            if (message.length() > 0) {
                if (messageView != null) {
                    messageView.setText(message);
                    messageView.setHorizontallyScrolling(true);
                    // A repeat limit of -1 makes the TextView marquee repeat indefinitely; it only
                    // runs while the view has focus, hence the focus request.
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    // Tapping the message asks for focus again so the marquee keeps running after
                    // another view has taken focus.
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageView.setClickable(true);
                            messageView.setFocusableInTouchMode(true);
                            messageView.requestFocus();
                        }
                    });
                }
            }

            // In this layout mediaView acts as the dismiss control, positioned next to the close
            // view in landscape.
            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmptyStub.this.dismiss();
                }
            });
            // Delegates to whatever url listener is stored when the click happens, so nothing
            // happens while it is null.
            appContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EmptyStub.getUrlListener(EmptyStub.this) != null) {
                        EmptyStub.getUrlListener(EmptyStub.this).onClick(view);
                    }
                }
            });
            force.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EmptyStub.getExecutorListener(EmptyStub.this) != null) {
                        EmptyStub.getExecutorListener(EmptyStub.this).onClick(view);
                    }
                }
            });

            // Sizing uses the current screen metrics, so rotating between portrait and landscape
            // after construction does not resize the layout.
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // closeWidth (60 dp) is the height of the close strip, and adHeight (350 dp) is the
            // default height of the ad container.
            int closeWidth = DisplayUtil.dpToPx(getContext(), 60);
            int adHeight = DisplayUtil.dpToPx(getContext(), 350);
            String sizeMessage = Base64DecryptUtils.decrypt(new byte[]{}, 164) + adHeight
                    + HexDecryptUtils.decrypt(new byte[]{}, 17) + width
                    + HexDecryptUtils.decrypt(new byte[]{}, 62) + height;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 82), sizeMessage);
            // A screen wider than it is tall counts as landscape; a square screen takes the
            // portrait branch.
            if (width > height) {
                // Landscape: size the ad by the screen height, capped at the default ad height
                int adWidth = Math.min(height, adHeight);
                // Example with closeWidth 120 px and adHeight 700 px on a 1920x600 screen: adWidth
                // is 600, and adRoot becomes 480 px wide and 480 minus 10 dp tall.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((adWidth - closeWidth), (adWidth - closeWidth - DisplayUtil.dpToPx(getContext(), 10)));
                // The negative bottom margin of one strip height moves the centered container
                // down, leaving room for the close strip above it.
                layoutParams.bottomMargin = -1 * closeWidth;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adRoot.setLayoutParams(layoutParams);
                String widthMessage = Base64DecryptUtils.decrypt(new byte[]{}, 29) + adWidth;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 200), widthMessage);
                String closeMessage = HexDecryptUtils.decrypt(new byte[]{}, 119) + closeWidth;
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100), closeMessage);

                int decWidth = DisplayUtil.dpToPx(getContext(), 70);
                // The close strip is adWidth minus 140 dp wide, so adWidth must exceed 140 dp for
                // the width to stay positive.
                layoutParams = new RelativeLayout.LayoutParams((adWidth - 2 * decWidth), closeWidth);
                // The negative bottom margin of 34 dp makes the strip overlap the top of the
                // container it is placed above.
                layoutParams.bottomMargin = DisplayUtil.dpToPx(getContext(), -10 - 24);
                layoutParams.topMargin = DisplayUtil.dpToPx(getContext(), 10);
                layoutParams.addRule(RelativeLayout.ABOVE, containerId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeButton.setLayoutParams(layoutParams);

                int closeImgWidth = DisplayUtil.dpToPx(getContext(), 40);
                // mediaView becomes a 40 dp square placed right of the close strip and pushed 18
                // dp down.
                layoutParams = new RelativeLayout.LayoutParams(closeImgWidth, closeImgWidth);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, closeId);
                layoutParams.leftMargin = DisplayUtil.dpToPx(getContext(), 10);
                layoutParams.topMargin = DisplayUtil.dpToPx(getContext(), 18);
                mediaView.setLayoutParams(layoutParams);
            } else {
                // Portrait: the container spans the width less 30 dp on each side and is always
                // adHeight tall.
                int decWidth = DisplayUtil.dpToPx(getContext(), 30);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                layoutParams.rightMargin = decWidth;
                layoutParams.leftMargin = decWidth;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adRoot.setLayoutParams(layoutParams);

                decWidth = DisplayUtil.dpToPx(getContext(), 70);
                // The close strip spans the width less 70 dp on each side and overlaps the
                // container by 22 dp through its negative bottom margin.
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, closeWidth);
                layoutParams.rightMargin = decWidth;
                layoutParams.leftMargin = decWidth;
                layoutParams.bottomMargin = DisplayUtil.dpToPx(getContext(), -10 - 12);
                layoutParams.addRule(RelativeLayout.ABOVE, containerId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeButton.setLayoutParams(layoutParams);
            }

            // Android requires window features to be requested before content is added, so this
            // must stay ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A transparent background, zero padding, no dimming and a match-parent window size
            // let the inflated layout fill the screen over the activity.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        } else {
            // Fallback: a window centered and sized to its content, showing the loading layout.
            String packageName = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            // R.id.zic must exist in this layout, because its text is set without a null check.
            int loadingLayout = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 129),
                    HexDecryptUtils.decrypt(new byte[]{}, 43), context.getPackageName());
            ViewGroup loading = (ViewGroup) LayoutInflater.from(context).inflate(loadingLayout, null);
            TextView loadingTextView = loading.findViewById(R.id.zic);
            loadingTextView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            // Views below are found through the dialog's content, so setContentView has to come
            // before these lookups.
            setContentView(loading);

            int bgColor = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                    Base64DecryptUtils.decrypt(new byte[]{}, 112), packageName);
            // Background comes from a named resource, so the window takes whatever drawable that
            // id resolves to.
            getWindow().setBackgroundDrawableResource(bgColor);

            // Same price rule as the full-screen path: hundredths divided by 100, then formatted
            // and given a suffix; the view is optional here.
            if (price > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 79));
                TextView reward = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                        Base64DecryptUtils.decrypt(new byte[]{}, 103), context.getPackageName()));
                if (reward != null)
                    reward.setText(decimalFormat.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 116));
            }
            // The message text view gets the same marquee and focus setup as in the full-screen
            // path, but no click handler re-requests focus.
            if (message.length() > 0) {
                TextView app = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                        HexDecryptUtils.decrypt(new byte[]{}, 173), context.getPackageName()));
                if (app != null) {
                    app.setHorizontallyScrolling(true);
                    app.setMarqueeRepeatLimit(-1);
                    app.setClickable(true);
                    app.setFocusableInTouchMode(true);
                    app.requestFocus();
                    app.setText(message);
                }
            }
            // These two views are only bound here, which is what makes setProgress effective in
            // this layout alone.
            progressView = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 103), context.getPackageName()));
            lastAdView = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    HexDecryptUtils.decrypt(new byte[]{}, 32), context.getPackageName()));

            // The close control is optional; when present, tapping it dismisses the dialog.
            ImageButton close = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                    HexDecryptUtils.decrypt(new byte[]{}, 105), context.getPackageName()));
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmptyStub.this.dismiss();
                    }
                });
            }

            // Click handling reads the url field at click time, just as in the full-screen path.
            appContext = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 78),
                    HexDecryptUtils.decrypt(new byte[]{}, 214), context.getPackageName()));
            if (appContext != null) {
                appContext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (EmptyStub.getUrlListener(EmptyStub.this) != null) {
                            EmptyStub.getUrlListener(EmptyStub.this).onClick(view);
                        }
                    }
                });
            }
            // Hidden until setUrlListener supplies a non-null listener and makes it visible.
            appContext.setVisibility(View.GONE);

            force = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 46),
                    Base64DecryptUtils.decrypt(new byte[]{}, 247), context.getPackageName()));
            if (force != null) {
                force.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (EmptyStub.getExecutorListener(EmptyStub.this) != null) {
                            EmptyStub.getExecutorListener(EmptyStub.this).onClick(view);
                        }
                    }
                });
            }
            // Hidden until setExecutorListener supplies a non-null listener.
            force.setVisibility(View.GONE);

            // Bound last; setTitle writes into it only in this layout.
            TASK_SLOTS = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                    HexDecryptUtils.decrypt(new byte[]{}, 146), context.getPackageName()));
        }
    }

}
