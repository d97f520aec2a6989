/*
 * Resolves Android resource IDs by name at runtime through the application context's
 * Resources.getIdentifier. Each typed helper passes a resource type string to getResId, and the
 * one-line wrappers further down forward to those helpers. getIdArray works differently: it uses
 * reflection on a class whose name is the package name plus a suffix, and reads a static int[]
 * field from it. Every lookup except getIdArray uses AppContext.getAppContext(), so that context
 * must be available before any of these methods is called.
 */
package app.core.common.base.shared.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

import app.router.AppContext;

public class AdFilter {
    public static int animId(String str) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 102), str);
    }

    public static int colorId(String str) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 41), str);
    }

    public static int dimenId(String str) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 175), str);
    }

    public static int drawableId(String str) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 138), str);
    }

    /**
     * Returns the value of the public static int[] field whose name equals str. It returns an
     * empty array when no field matches, or when loading the class, reading the field or casting
     * the value throws.
     */
    public static int[] getIdArray(Context context, String str) {
        try {
            for (Field field : Class.forName(context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 208)).getFields()) {
                if (TextUtils.equals(field.getName(), str)) {
                    return (int[]) field.get(null);
                }
            }
            return new int[0];
        } catch (Throwable unused) {
            return new int[0];
        }
    }

    /**
     * str is the resource type and str2 is the resource name. getIdentifier returns 0 when nothing
     * matches, and that 0 passes unchanged through every wrapper below.
     */
    public static int getResId(String str, String str2) {
        Context context = AppContext.getAppContext();
        return context.getResources().getIdentifier(str2, str, context.getPackageName());
    }

    public static int layoutId(String str) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 50), str);
    }

    public static int menuId(String str) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 5), str);
    }

    public static int stringId(String str) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 206), str);
    }

    public static int styleId(String str) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 205), str);
    }

    /**
     * Only this helper passes a literal type; the other typed helpers pass decrypted type strings.
     */
    public static int viewId(String str) {
        return getResId("id", str);
    }

    /**
     * From here down every method is an alias that forwards unchanged to one typed helper, so the
     * result depends only on which helper it reaches. For example, resolveId and getLayoutId both
     * go through layoutId, while getResourceId goes through drawableId.
     */
    public static int getViewId(String str) {
        return viewId(str);
    }

    public static int key(String str) {
        return viewId(str);
    }

    public static int getLayoutId(String str) {
        return layoutId(str);
    }

    public static int getStyleId(String str) {
        return styleId(str);
    }

    public static int resolveId(String str) {
        return layoutId(str);
    }

    public static int getTagKey(String str) {
        return viewId(str);
    }

    public static int getResourceId(String str) {
        return drawableId(str);
    }

    public static int resolveViewId(String str) {
        return viewId(str);
    }

    public static int resolveAnimId(String str) {
        return animId(str);
    }

    public static int resolveColorId(String str) {
        return colorId(str);
    }

    public static int resolveDrawableId(String str) {
        return drawableId(str);
    }

    public static int getDrawableId(String str) {
        return drawableId(str);
    }

    public static int getIdentifier(String str) {
        return viewId(str);
    }
}
