/*
 * Inflates layouts and looks up views while optionally tagging each result with a ClickAreaType,
 * stored as the type's string tag under a key from AdFilter.key; getClickAreaType reads such a tag
 * back through ClickAreaType.typeOf. It also shortens a TextView's title to a short prefix plus a
 * suffix and narrows the view to fit, waiting for layout if the view has no width yet. Attachment
 * and visible-height checks support deciding whether a view is on screen. The methods near the end
 * are thin aliases that delegate straight to inflate, findView or getClickAreaType.
 */
package app2.sdk.ads.internal.common.utils;

import app.core.common.base.shared.util.AdFilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app2.sdk.core.internal.common.util.device.EmptyStub;

public class AdLoader {

    /**
     * Returns null when the view is null or when its tag under the key is missing or not a String;
     * otherwise the string is mapped by ClickAreaType.typeOf.
     */
    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        }

        Object tag = view.getTag(AdFilter.key(Base64DecryptUtils.decrypt(new byte[]{}, 174)));
        if (!(tag instanceof String)) {
            return null;
        }

        return ClickAreaType.typeOf((String) tag);
    }

    /**
     * Both view and type are dereferenced, so neither may be null; the value stored is
     * type.getTag(), not the enum itself.
     */
    public static <T extends View> void setClickAreaType(T view, ClickAreaType type) {
        view.setTag(AdFilter.key(Base64DecryptUtils.decrypt(new byte[]{}, 91)), type.getTag());
    }

    public static View inflate(Context context, int layoutId) {
        return inflate(context, layoutId, null, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return inflate(context, layoutId, root, null);
    }

    /**
     * LayoutInflater.inflate(id, root) with a non-null root attaches the new layout and returns
     * root, so in that case the tag lands on root rather than on the inflated layout; with a null
     * root the inflated layout itself is returned and tagged.
     */
    public static View inflate(Context context, int layoutId, ViewGroup root, ClickAreaType clickAreaType) {
        View view = LayoutInflater.from(context).inflate(layoutId, root);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }

        return view;
    }

    public static View inflate(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflate(context, layoutId, null, clickAreaType);
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId, false, null);
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return inflate(parent, layoutId, attachToRoot, null);
    }

    /**
     * When attachToRoot is true the inflater returns parent, so a given click type is set on
     * parent; when false the detached inflated view is returned and tagged.
     */
    public static View inflate(ViewGroup parent, int layoutId, boolean attachToRoot, ClickAreaType clickAreaType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }

        return view;
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The unchecked cast trusts the caller's T; a mismatch only shows up as a ClassCastException
     * where the result is assigned.
     */
    public static <T extends View> T findView(Activity activity, int id, ClickAreaType clickAreaType) {
        View view = findView(activity, id);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }

        return (T) view;
    }

    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static <T extends View> T findView(View parent, int id, ClickAreaType clickAreaType) {
        View view = findView(parent, id);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }

        return (T) view;
    }

    /**
     * A view that already has a width is truncated at once; otherwise a global layout listener
     * waits for a positive width, removes itself and then truncates, so each call truncates at
     * most once.
     */
    public static void truncateWhenLaidOut(final TextView textView) {
        int textViewWidth = textView.getWidth();
        if (textViewWidth > 0) {
            truncateText(textView);
        } else {
            final ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that still give zero width leave the listener registered so a
                    // later pass can retry.
                    if (textView.getWidth() <= 0) {
                        return;
                    }
                    // The observer is fetched again from the view because the one captured before
                    // attachment may no longer be alive.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    truncateTextNow(textView);
                }
            });
        }
    }

    /**
     * Returns without change when the text is null or empty, the paint is missing, or the measured
     * text fits the inner width; otherwise it keeps at most six characters plus a suffix, sets
     * that text, and resizes the layout width to match.
     */
    public static void truncateText(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null) {
            return;
        }
        String title = text.toString();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextPaint paint = textView.getPaint();
        if (paint == null) {
            return;
        }

        int titleTextWidth = (int) paint.measureText(title);

        int limitWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Example: width 200 with 10 px padding each side gives a limit of 180; a title measuring
        // 150 is left alone, while one measuring 180 or more is shortened, since equal widths do
        // not pass this check.
        if (limitWidth > titleTextWidth) {
            return;
        }

        int remTextWidth;

        String ellipsize = Base64DecryptUtils.decrypt(new byte[]{}, 46);
        // Counts characters kept from the title, not pixels.
        int ellipsizeWidth = 6;

        // Example: "abcdefghij" becomes "abcdef" plus the suffix; a title of six or fewer
        // characters stays whole with no suffix, yet the width below is still recomputed from it.
        if (title.length() > ellipsizeWidth) {
            title = title.substring(0, ellipsizeWidth) + ellipsize;
        }


        remTextWidth = (int) paint.measureText(title);
        // The width is only changed when layout params exist, but the text is set either way.
        ViewGroup.LayoutParams remParams = textView.getLayoutParams();
        if (remParams != null) {
            //额外加上6dp的宽度间隔
            remParams.width = remTextWidth + textView.getPaddingLeft() + textView.getPaddingRight() + EmptyStub.dpToPx(textView.getContext(), 6.0F);
            textView.setLayoutParams(remParams);
        }

        textView.setText(title);
    }

    public static void truncateTextNow(TextView textView) {
        truncateText(textView);
    }

    /**
     * Before API 19 a non-null window token stands in for being attached.
     */
    public static boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    /**
     * True only when the window is visible, the view is attached, it has a global visible
     * rectangle, its measured size is positive, and the visible height is at least percent of the
     * measured height. Example: measured height 200 and percent 0.5 need 100 visible pixels; a
     * rectangle from 300 to 390 gives 90, so false.
     */
    public static boolean isVisible(View view, double percent) {
        if (view == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            if ((view.getWindowVisibility() == View.VISIBLE) && view.isAttachedToWindow()) {
                Rect rect = new Rect();

                if (!view.getGlobalVisibleRect(rect)) {
                    return false;
                }
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                if (h <= 0 || w <= 0) {
                    return false;
                }

                int ih = rect.bottom - rect.top;

                return ih >= h * percent;
            }

            return false;
        }

        // Same test as above, except attachment goes through isAttached and its window-token
        // check.
        if (Build.VERSION.SDK_INT < 19) {
            if ((view.getWindowVisibility() == View.VISIBLE) && isAttached(view)) {
                Rect rect = new Rect();

                if (!view.getGlobalVisibleRect(rect)) {
                    return false;
                }
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                if (h <= 0 || w <= 0) {
                    return false;
                }

                int ih = rect.bottom - rect.top;

                return ih >= h * percent;
            }

            return false;
        }

        return false;
    }

    /**
     * container, pending, instance, findViewWithType and findClickableView below likewise pass
     * their arguments unchanged to an inflate or findView overload.
     */
    public static ClickAreaType getClickType(View view) {
        return getClickAreaType(view);
    }

    public static View container(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View pending(Context context, int layoutId, ViewGroup root) {
        return inflate(context, layoutId, root);
    }

    public static View instance(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflate(context, layoutId, clickAreaType);
    }

    public static <T extends View> T findViewWithType(View parent, int id, ClickAreaType clickAreaType) {
        return findView(parent, id, clickAreaType);
    }

    public static <T extends View> T findClickableView(View parent, int id, ClickAreaType clickAreaType) {
        return findView(parent, id, clickAreaType);
    }

    /**
     * A null view is ignored instead of throwing.
     */
    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
